/*
 * Serializable type with no fields or methods of its own.
 */
package com.allevan.entity;

import java.io.Serializable;

public class AgreeInfoResult implements Serializable {
}
