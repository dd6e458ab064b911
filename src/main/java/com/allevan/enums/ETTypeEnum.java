/*
 * Gives five ET display styles int codes 1 to 5, returned unchanged by GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
/// ET闪电的样式
/// </summary>
public enum ETTypeEnum {

	Product(1),
	
	Company(2),
	
	Preferent(3),
	
	News(4),
	
	Jobs(5);
	
    private final int type;

    private ETTypeEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
