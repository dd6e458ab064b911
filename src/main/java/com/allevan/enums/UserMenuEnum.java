/*
 * Gives user menu entries codes 1 to 10 plus 51 for CompCar, each returned unchanged by
 * GetMenuValue.
 */
package com.allevan.enums;

/// <summary>
///  用户菜单类型
/// </summary>
public enum UserMenuEnum {

	Cart(1),
	
	Order(2),
	
	Info(3),
	
	Preferent(4),
	
	Card(5),
	
	TuanGou(6),
	
	Game(7),
	
	Job(8),
	
	LoveCar(9),
	
	ChouJiang(10),
	
	CompCar(51);
	
    private final int type;

    private UserMenuEnum(int value) {
        type = value;
    }
    
	public int GetMenuValue(){
		return type;
	}
}
