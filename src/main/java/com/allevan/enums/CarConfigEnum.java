/*
 * Pairs three car service info kinds with int codes 1 to 3, read back through GetCarValue.
 */
package com.allevan.enums;

/// <summary>
/// 车服务信息类型
/// </summary>
public enum CarConfigEnum {

	CarModel(1),
	
	AreaShort(2),
	
	CarServer(3);
	
    private final int type;

    private CarConfigEnum(int value) {
        type = value;
    }

	public int GetCarValue(){
		return type;
	}
}
