package com.sylera.pension.share.entity;

import java.io.Serializable;

/**
 * Extra data a share carries along; the app passes it empty.
 */
public class ShareBundle implements Serializable {
}
