/*
 * Gives three car service states int codes 1 to 3, returned unchanged by GetCarStateValue.
 */
package com.allevan.enums;

/// <summary>
/// 车服务状态分类
// / </summary>
public enum CarServerStatusEnum {

	Servicing(1),
	
	NotConfirm(2),
	
	HasFinish(3);
	
    private final int type;

    private CarServerStatusEnum(int value) {
        type = value;
    }
    
	public int GetCarStateValue(){
		return type;
	}
}
