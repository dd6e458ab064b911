/*
 * Declares no fields, so every instance is stateless and serializes as the class alone.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class GetOrderLogisticsResult implements Serializable {
}
