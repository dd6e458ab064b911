/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.allevan.entity.company;

public class CompanyDrawDetailInfo {
}
