/*
 * Marker annotation for methods and types with source retention, so it is dropped at compile time
 * and absent at runtime.
 */
package com.sylera.pension.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD,ElementType.TYPE})
public @interface HybridApi {

}
