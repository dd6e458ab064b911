/*
 * A screen that uses CollectShopActivity's behaviour unchanged under its own class.
 */
package com.allevan.activity.usercenter;

public class CollectYouHuiActivity extends CollectShopActivity {

}
