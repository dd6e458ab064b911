/*
 * Gives eleven main tab kinds int codes 1 to 11, each set by the constructor and returned by
 * GetTabValue.
 */
package com.allevan.enums;

/// <summary>
/// 标杆主类型
/// </summary>
public enum TabMainEnum {

	Index(1),
	
	Type(2),
	
	Brand(3),
	
	ScanCode(4),
	
	Person(5),
	
	Company(6),
	
	PersonLogin(7),
	
	CompanyLogin(8),
	
	Other(9),
	
	MoreMenu(10),
	
	WebHome(11);
	
    private final int type;

    private TabMainEnum(int value) {
        type = value;
    }
    
	public int GetTabValue(){
		return type;
	}
}
