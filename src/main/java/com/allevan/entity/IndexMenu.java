package com.allevan.entity;

import com.allevan.enums.UserMenuEnum;
import com.zenleren.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One menu entry: an id taken from UserMenuEnum, a drawable resource id and a display label.
 */
public class IndexMenu implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    private String name;

    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Builds a new list on each call, in the order the add() calls run. The variable numbers do
     * not follow that order: menu5 is added third, before menu3 and menu4.
     */
    public static List<IndexMenu> GetUserMenus() {
        List<IndexMenu> menus = new ArrayList<IndexMenu>();
        IndexMenu menu = new IndexMenu();
        IndexMenu menu1 = new IndexMenu();
        menu1.setId(UserMenuEnum.Order.GetMenuValue());
        menu1.setImage(R.drawable.icon_qingdan2x);
        menu1.setName("订单");
        menus.add(menu1);
        IndexMenu menu2 = new IndexMenu();
        menu2.setId(UserMenuEnum.Card.GetMenuValue());
        menu2.setImage(R.drawable.icon_yihuika_2);
        menu2.setName("易惠卡");
        menus.add(menu2);

        IndexMenu menu5 = new IndexMenu();
        menu5.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        menu5.setImage(R.drawable.icon_zhongjiangchaxun);
        menu5.setName("中奖查询");
        menus.add(menu5);
        IndexMenu menu3 = new IndexMenu();
        menu3.setId(UserMenuEnum.LoveCar.GetMenuValue());
        menu3.setImage(R.drawable.icon_qiche_2);
        menu3.setName("爱车");
        menus.add(menu3);
        IndexMenu menu4 = new IndexMenu();
        menu4.setId(UserMenuEnum.Game.GetMenuValue());
        menu4.setImage(R.drawable.icon_youxi_2);
        menu4.setName("游戏");
        menus.add(menu4);
        return menus;
    }

    /**
     * The first entry reuses the ChouJiang id under a different label and image. Any code that
     * switches on the id treats it the same as the user menu's ChouJiang entry.
     */
    public static List<IndexMenu> GetCompanyMenus() {
        List<IndexMenu> menus = new ArrayList<IndexMenu>();
        IndexMenu menu = new IndexMenu();
        menu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        menu.setImage(R.drawable.icon_huodong);
        menu.setName("活动");
        menus.add(menu);

        IndexMenu menu1 = new IndexMenu();
        menu1.setId(UserMenuEnum.CompCar.GetMenuValue());
        menu1.setImage(R.drawable.icon_car_2);
        menu1.setName("汽车");
        menus.add(menu1);

        return menus;
    }
}
