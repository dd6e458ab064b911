package com.allevan.entity.user.car;

import java.io.Serializable;

/**
 * Serializable type with no fields or methods; instances carry no data.
 */
public class CarInsureModelResult implements Serializable {
}
