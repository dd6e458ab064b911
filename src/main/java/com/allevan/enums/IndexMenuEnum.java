package com.allevan.enums;

/// <summary>
///首页菜单配置的分类
///  1:服装
///  2:餐饮
///  3:居家生活
///  4:旅游
///  5:汽车
///  1000:个护与化妆品
///  1001:母婴产品
///  1002:美容美发
/// </summary>
public enum IndexMenuEnum {

	Clother(1),
	
	Food(2),
	
	Live(3),
	
	Tour(4),
	
	Car(5),
	
	/**
	 * Codes jump from 5 to 1000 here, so they cannot serve as ordinal() or array indexes.
	 */
	Shuma(1000),
	
	Mother(1001),
	
	Hair(1002);
	
    private final int type;

    private IndexMenuEnum(int value) {
        type = value;
    }
    
	public int GetMenuValue(){
		return type;
	}
}
