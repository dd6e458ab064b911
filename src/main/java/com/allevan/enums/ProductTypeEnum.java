/*
 * Gives five product types int codes 1 to 5, returned unchanged by GetTypeValue.
 */
package com.allevan.enums;

/// <summary>
/// 产品类型
/// </summary>
public enum ProductTypeEnum {

	Clothes(1),
	
	Food(2),
	
	Live(3),
	
	Car(4),
	
	Use(5);
	
    private final int type;

    private ProductTypeEnum(int value) {
        type = value;
    }
    
	public int GetTypeValue(){
		return type;
	}
}
