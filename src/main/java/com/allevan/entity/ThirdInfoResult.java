/*
 * Declares no fields or methods and only implements Serializable.
 */
package com.allevan.entity;

import java.io.Serializable;

public class ThirdInfoResult implements Serializable {
}
