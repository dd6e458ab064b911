/*
 * Describes one menu entry with an integer id, a display label and an Android drawable resource id
 * for its icon. It also builds the fixed entry lists for two menus. The ids come from UserMenuEnum
 * through GetMenuValue rather than being written as literals, and the labels are literal strings.
 * Each builder allocates a new list, so a caller can change the list it receives without affecting
 * later calls.
 */
package com.allevan.entity;

import com.allevan.enums.UserMenuEnum;
import com.zenleren.activity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexMenu implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * In the built lists, id holds a UserMenuEnum value; on a bare instance it stays 0.
     */
    private int id;

    private String name;

    /**
     * image holds a resource id such as R.drawable.icon_qiche_2, not loaded image data, and it is
     * 0 until set.
     */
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
     * Builds a new list on each call, in the order the add() calls run.
     */
    public static List<IndexMenu> GetUserMenus() {
        // Each entry gets its id, icon and label before it is added, so the add order fixes the
        // positions: Order is at index 0 and Game at index 4 of the five.
        List<IndexMenu> menus = new ArrayList<IndexMenu>();
        IndexMenu menu = new IndexMenu();
        IndexMenu orderMenu = new IndexMenu();
        orderMenu.setId(UserMenuEnum.Order.GetMenuValue());
        orderMenu.setImage(R.drawable.icon_qingdan2x);
        orderMenu.setName("订单");
        menus.add(orderMenu);
        IndexMenu cardMenu = new IndexMenu();
        cardMenu.setId(UserMenuEnum.Card.GetMenuValue());
        cardMenu.setImage(R.drawable.icon_yihuika_2);
        cardMenu.setName("易惠卡");
        menus.add(cardMenu);

        IndexMenu prizeMenu = new IndexMenu();
        prizeMenu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        prizeMenu.setImage(R.drawable.icon_zhongjiangchaxun);
        prizeMenu.setName("中奖查询");
        menus.add(prizeMenu);
        IndexMenu carMenu = new IndexMenu();
        carMenu.setId(UserMenuEnum.LoveCar.GetMenuValue());
        carMenu.setImage(R.drawable.icon_qiche_2);
        carMenu.setName("爱车");
        menus.add(carMenu);
        IndexMenu gameMenu = new IndexMenu();
        gameMenu.setId(UserMenuEnum.Game.GetMenuValue());
        gameMenu.setImage(R.drawable.icon_youxi_2);
        gameMenu.setName("游戏");
        menus.add(gameMenu);
        return menus;
    }

    /**
     * Returns a new two-entry list, with the ChouJiang-id entry at index 0 and the CompCar entry
     * at index 1.
     */
    public static List<IndexMenu> GetCompanyMenus() {
        List<IndexMenu> menus = new ArrayList<IndexMenu>();
        IndexMenu activityMenu = new IndexMenu();
        // This reuses the ChouJiang id from the prize-query entry in GetUserMenus but gives it its
        // own icon and label, so the id alone does not tell these two entries apart.
        activityMenu.setId(UserMenuEnum.ChouJiang.GetMenuValue());
        activityMenu.setImage(R.drawable.icon_huodong);
        activityMenu.setName("活动");
        menus.add(activityMenu);

        IndexMenu carMenu = new IndexMenu();
        // CompCar appears only in this list, while GetUserMenus uses LoveCar for its car entry.
        carMenu.setId(UserMenuEnum.CompCar.GetMenuValue());
        carMenu.setImage(R.drawable.icon_car_2);
        carMenu.setName("汽车");
        menus.add(carMenu);

        return menus;
    }
}
