/*
 * Three constants mark login states, such as being kicked or login finishing.
 */
package com.sylera.pension.event;

public enum LoginEvent {
    TOKENISM, //账号异常
    KICKED,
    LOGIN_FINISH
}
