/*
 * Gives six car service categories int codes 1 to 6, returned unchanged by GetCarValue.
 */
package com.allevan.enums;

/// <summary>
/// 车服务分类
/// </summary>
public enum CarServerEnum {

	Keep(1),
	
	Repair(2),
	
	Insure(3),
	
	Check(4),
	
	Driver(5),
	
	Server(6);
	
    private final int type;

    private CarServerEnum(int value) {
        type = value;
    }

	public int GetCarValue(){
		return type;
	}
}
