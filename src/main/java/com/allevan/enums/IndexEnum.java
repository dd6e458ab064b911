/*
 * Gives seven slide types int codes 1 to 7, each fixed at construction and returned by
 * GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
/// 幻灯片类型
/// </summary>
public enum IndexEnum {

	Screen(1),
	
	New(2),
	
	Brand(3),
	
	Preferent(4),
	
	Job(5),
	
	Menu(6),
	
	Activity(7);
	
    private final int type;

    private IndexEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
