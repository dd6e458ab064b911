/*
 * Lists twenty-nine view targets with consecutive int codes 1 to 29, each fixed at construction
 * and returned by GetETAllValue.
 */
package com.allevan.enums;

/// <summary>
/// 查看所有的类型
/// </summary>
public enum ETAllEnum {

	Company(1),
	
	Product(2),
	
	Preferent(3),
	
	Job(4),
	
	Protype(5),
	
	News(6),
	
	ProductList(7),
	
	PreferentList(8),
	
	Words(9),
	
	About(10),
	
	NewsList(11),
	
	Menu(12),
	
	Type(13), 
	
	JobMList(14),
	
	JobMDetail(15),
	
	JobMHome(16),
	
	SearchPros(17), 
	
	SearchCous(18),
	
	SearchCom(19),
	
	SearchJob(20),
	
	TabMain(21),
	
	DrawDetail(22),
	
	Leaguer(23),
	
	UnitDetail(24),
	
	STNews(25),
	
	MidPageActivity(26),
	
	WebHomeProDetail(27),
	
	WebHomeMenuDetail(28),
	
	WebHomeNewsDetail(29)
	;
	
    /**
     * Final and set only in the constructor, so each constant keeps the code given in its
     * declaration.
     */
    private final int type;

    private ETAllEnum(int value) {
        type = value;
    }
    
	public int GetETAllValue(){
		return type;
	}
}
