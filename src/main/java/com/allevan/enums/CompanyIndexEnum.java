/*
 * Gives seven company home slide types int codes 1 to 7, each stored by the constructor and
 * returned by GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
///公司首页幻灯片类型
/// </summary>
public enum CompanyIndexEnum {

	Product(1),
	
	Preferent(2),
	
	Job(3),
	
	Screen(4),
	
	Activity(5),
	
	Member(6),
	
	Unit(7);
	
    private final int type;

    private CompanyIndexEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
