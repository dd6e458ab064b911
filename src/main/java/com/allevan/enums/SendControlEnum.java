/*
 * Tags send purposes with fixed codes 1, 4, 5, 6, 7 and 11, returned by GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
///发送类型控制
/// </summary>
public enum SendControlEnum {

	FindPwd(1),
	
	PayPwd(4),
	
	Register(5),
	
	Bind(6),
	
	UnBind(7),
	
	CompanyUser(11);
	
	
    private final int type;

    private SendControlEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
