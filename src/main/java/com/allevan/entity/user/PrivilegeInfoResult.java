/*
 * Declares no fields, so an instance holds no state beyond its type.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class PrivilegeInfoResult implements Serializable {
}
