package com.allevan.enums;

/// <summary>
///公司首页菜单类型
/// </summary>
public enum CompanyMenuEnum {

	Type(0),
	
	Index(1),
	
	Products(2),
	
	Prferents(3),
	
	Aboutus(4),
	
	Job(5),
	
	News(6),
	
	Message(7),
	
	/// <summary>
	/// 公司活动
	/// </summary>
	Activity(9),
	
	/// <summary>
	/// 公司奖品相关
	/// </summary>
	Prize(9),
	
	/// <summary>
	/// 单位信息相关
	/// </summary>
	Unit(11),
	
	/// <summary>
	/// 成员信息相关
	/// </summary>
	Member(12),
	
	/// <summary>
	/// 公司餐饮相关
	/// </summary>
	Food(20);
	
    /**
     * Numbering starts at 0 for Type and has gaps later, so codes cannot be derived from
     * ordinal().
     */
    private final int menu;

    private CompanyMenuEnum(int value) {
    	menu = value;
    }
    
	public int GetMenuValue(){
		return menu;
	}
}
