/*
 * Gives web home menu categories int codes 0 to 17, with 8 unused, each stored by the constructor
 * and returned by GetMenuValue.
 */
package com.allevan.enums;

/// <summary>
/// WEB首页菜单分类
/// </summary>
public enum WebIndexMenuEnum {

	Index(0),
	
	News(1),
	
	Food(2),
	
	Health(3),
	
	Tourism(4),
	
	Car(5),
	
	Culture(6),
	
	Teach(7),
	
	Digital(9),
	
	Electric(10),
	
	Baby(11),
	
	Flower(12),
	
	Beauty(13),
	
	Build(14),
	
	Home(15),
	
	Cloth(16),
	
	Skin(17);
	
    private final int type;

    private WebIndexMenuEnum(int value) {
        type = value;
    }
    
	public int GetMenuValue(){
		return type;
	}
}
