/*
 * Declares a serializable type with no fields or methods, so its instances carry no data.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class VehicleTypeListResult implements Serializable {
}
