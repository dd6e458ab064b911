/*
 * Builds fixed in-memory lists of products, companies, jobs, news items and category types from
 * hard-coded values, with no network or storage access. Every method is static and independent,
 * creating fresh entity objects and a new ArrayList on each call, so callers can modify a result
 * without affecting later calls and no state is shared between methods. Only the two methods that
 * take an Android Context use it, to read a colour resource for a title entry they insert into
 * their list. GetProductTypes is the one method that calls another, attaching the children from
 * GetChildTypes to each top-level type.
 */
package com.allevan.dal;

import android.content.Context;

import com.allevan.entity.Company;
import com.allevan.entity.Job;
import com.allevan.entity.News;
import com.allevan.entity.Product;
import com.allevan.entity.ProductTitle;
import com.allevan.entity.ProductType;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟数据
 */
public class TempData {

    /**
     * 天天评推荐
     */
    public static List<Product> GetCommentProductsByIndex() {
        // Returns six products in a fixed order, each with an image path, a price and the same
        // name text "加载中" (loading), so every entry has all three fields set. The variable m is
        // reassigned to a new Product before each block, which keeps each list element a distinct
        // object; without the new, the same object would be added six times and each later setter
        // would overwrite every earlier entry.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/07/051250_9544_0s.jpg");
        m.setPrice(2305);
        m.setProductName("加载中");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/17/060910_5192_0_s.jpg");
        m.setPrice(4518);
        m.setProductName("加载中");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/27/121138_7003_2184_s.jpg");
        m.setPrice(13625);
        m.setProductName("加载中");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/26/110254_15_0_s.jpg");
        m.setPrice(1212);
        m.setProductName("加载中");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/04/055909_5979_0s.jpg");
        m.setPrice(1485);
        m.setProductName("加载中");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/19/114136_6117_0_s.jpg");
        m.setPrice(4312);
        m.setProductName("加载中");
        products.add(m);
        return products;
    }

    /**
     * 优惠
     */
    public static List<Product> GetYouhuiProductsByIndex() {
        // Six products with only an image path set; price and name are left unset, so anything
        // reading this list can rely on the image alone.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/31/125218_9722_0s.jpg");
        products.add(m);
        m = new Product();
        m.setImageUrl("/publicimg/product/2013/11/04/012455_7148_0s.jpg");
        products.add(m);
        m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/30/015345_6740_0s.jpg");
        products.add(m);
        m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/30/021200_4279_0s.jpg");
        products.add(m);
        m = new Product();
        m.setImageUrl("/publicimg/product/2013/11/05/105335_492_0s.jpg");
        products.add(m);
        m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/24/095559_2518_0s.jpg");
        products.add(m);
        return products;
    }

    /**
     * 服饰
     */
    public static List<Product> GetClothesByIndex() {
        // Seven products: the first five carry an image and a price, the last two a name and a
        // price with no image. Two of the image entries have a price of 0, so zero prices are
        // ordinary entries in this list.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/20/044114_9133_0_s.jpg");
        m.setPrice(320);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/17/052535_5211_0_s.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/17/051357_8469_0_s.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/15/121736_9006_0_s.jpg");
        m.setPrice(85);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/15/115846_6021_0_s.jpg");
        m.setPrice(85);
        products.add(m);

        // From here the entries switch to text: no image path is set, so a consumer that renders
        // images must handle entries without one.
        m = new Product();
        m.setPrice(88);
        m.setProductName("韩国官网同款 大花朵英文字母卫衣");
        products.add(m);

        m = new Product();
        m.setPrice(48);
        m.setProductName("睡袍（送头箍）");
        products.add(m);

        return products;
    }

    /**
     * 食物
     */
    public static List<Product> GetFoodsByIndex() {
        // Same five-image, two-name shape as GetClothesByIndex, but every one of the seven prices
        // is 0.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/07/24/022646_4125_583sss.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/10/053202_9658_0ss.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/07/20/090426_8617_583sss.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/07/20/085827_4979_583sss.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/23/102146_1580_0_s.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setPrice(0);
        m.setProductName("迷你红豆派盒");
        products.add(m);

        m = new Product();
        m.setPrice(0);
        m.setProductName("迷你香芋派盒");
        products.add(m);
        
        return products;
    }

    /**
     * 生活
     */
    public static List<Product> GetLivesByIndex() {
        // Seven products in the five-image, two-name shape. Prices span a wide range, from 0 up to
        // 2500000, so a display of this list has to fit values of up to seven digits.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/11/09/053602_2101_1125ss.jpg");
        m.setPrice(688);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/11/01/043525_1214_0ss.jpg");
        m.setPrice(820000);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/14/032142_4531_1134ss.jpg");
        m.setPrice(2500000);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/11/01/032214_1208_0ss.jpg");
        m.setPrice(3800);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/10/25/035349_9441_0ss.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setPrice(0);
        m.setProductName("西部双枢纽中心优势凸显 龙光大城即将启幕");
        products.add(m);

        m = new Product();
        m.setPrice(123);
        m.setProductName("客房");
        products.add(m);

        return products;
    }

    /**
     * 汽车
     */
    public static List<Product> GetCarsByIndex() {
        // Seven products, five with images and then two with names; only the third and fourth
        // image entries have non-zero prices, 6680 and 10680.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/13/054633_1081_0_s.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/13/054413_9544_0_s.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/13/054225_1667_0_s.jpg");
        m.setPrice(6680);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/13/053850_655_0_s.jpg");
        m.setPrice(10680);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/13/053640_5379_0_s.jpg");
        m.setPrice(0);
        products.add(m);

        m = new Product();
        m.setPrice(0);
        m.setProductName("直航澳洲大堡礁9天游");
        products.add(m);

        m = new Product();
        m.setPrice(0);
        m.setProductName("春节欧洲10条线路全面登场");
        products.add(m);

        return products;
    }

    /**
     * 用品
     */
    public static List<Product> GetUsesByIndex() {
        // Seven products in the five-image, two-name shape. The fourth and fifth entries repeat
        // the image path and price of the first two entries of GetCommentProductsByIndex, and the
        // two named entries reuse its third and fourth prices, 13625 and 1212.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/21/020534_5724_0_s.jpg");
        m.setPrice(339);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/31/031536_5957_2157_s.jpg");
        m.setPrice(1099);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/31/031738_4491_2152_s.jpg");
        m.setPrice(1138);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/07/051250_9544_0s.jpg");
        m.setPrice(2305);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/17/060910_5192_0_s.jpg");
        m.setPrice(4518);
        products.add(m);

        m = new Product();
        m.setPrice(13625);
        m.setProductName("超节能开水器");
        products.add(m);

        m = new Product();
        m.setPrice(1212);
        m.setProductName("立式管线机 HCKN-GX-B02");
        products.add(m);

        return products;
    }

    /**
     * 品牌联盟
     */
    public static List<Product> GetBrandsByIndex() {
        // Eight Product objects holding only an image path under the company image folder; the
        // same eight paths, in the same order, also feed both GetCompanyBrandsByIndex overloads.
        List<Product> products = new ArrayList<Product>();
        Product m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/23/022734_8853_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/13/044112_8273_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/04/025942_7224_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/05/043607_3530_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/13/052430_4904_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/13/034148_4520_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/31/104150_5484_0.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/company/2013/12/15/074506_6913_0.jpg");
        products.add(m);

        return products;
    }

    /**
     * 品牌联盟
     */
    public static List<Company> GetCompanyBrandsByIndex(Context context) {
        // Returns nine Company entries: the eight brand images of GetBrandsByIndex with an extra
        // title entry inserted at index 4, between the fourth and fifth images. The context must
        // be non-null, since its resources are read while building that entry; a null one throws
        // NullPointerException before the list is returned.
        List<Company> companys = new ArrayList<Company>();
        Company m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/23/022734_8853_0.jpg");
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/13/044112_8273_0.jpg");
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/04/025942_7224_0.jpg");
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/05/043607_3530_0.jpg");
        companys.add(m);

        // The inserted entry has no image; it carries a ProductTitle with a resource colour and
        // title text, and company ID -1, the value that sets it apart from the image entries.
        // Moving this block changes its index; placing it first, for example, would shift every
        // image entry up by one.
        m = new Company();
        ProductTitle producttitle = new ProductTitle();
        // getColor resolves the resource id to a packed colour int and throws
        // Resources.NotFoundException if the id is absent from the app resources.
        producttitle.setBgColor(context.getResources().getColor(
                R.color.types_brand));
        producttitle.setTitle("品牌荟萃");
        m.setProductTitle(producttitle);
        m.setCompanyID(-1);
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/13/052430_4904_0.jpg");
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/13/034148_4520_0.jpg");
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/31/104150_5484_0.jpg");
        companys.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/15/074506_6913_0.jpg");
        companys.add(m);

        return companys;
    }

    /**
     * 店铺联盟
     */
    public static List<Company> GetCompanyBrandsByIndex() {
        // Overload without a Context: eight companies with the same images as GetBrandsByIndex,
        // each named "加载中" (loading), and no title entry. Index i here therefore matches image i
        // of GetBrandsByIndex, while in the Context overload indices from 4 on are shifted by one;
        // the image at index 4 here sits at index 5 there.
        List<Company> companies = new ArrayList<Company>();
        Company m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/23/022734_8853_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/13/044112_8273_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/04/025942_7224_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/05/043607_3530_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/13/052430_4904_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/13/034148_4520_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/31/104150_5484_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        m = new Company();
        m.setCompanyImage("/publicimg/company/2013/12/15/074506_6913_0.jpg");
        m.setCompanyName("加载中");
        companies.add(m);

        return companies;
    }

    /**
     * 加载优惠数据
     */
	public static List<Product> GetYouhuisByIndex(Context context) {
		// Builds nine products, eight image-only entries with a title entry at index 4, the same
		// layout as the Context overload of GetCompanyBrandsByIndex. Its images differ from those
		// of GetYouhuiProductsByIndex. As there, a null context throws when the title colour is
		// read.
		List<Product> products = new ArrayList<Product>();
		Product m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/31/035849_6862_0_s.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/05/050003_512_0s.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/13/050942_9509_0_s.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/12/102956_3110_0_s.jpg");
        products.add(m);

        // Title entry: no image, a ProductTitle with the sale colour and its text, and product ID
        // -1 as the value that separates it from the image entries.
        m = new Product();
        ProductTitle producttitle = new ProductTitle();
        producttitle.setBgColor(context.getResources().getColor(
                R.color.types_sale));
        producttitle.setTitle("促销优惠");
        m.setProductTitle(producttitle);
        m.setProductID(-1);
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/12/102827_7960_0_s.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/07/031511_4425_0s.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/06/034904_8898_0s.jpg");
        products.add(m);

        m = new Product();
        m.setImageUrl("/publicimg/product/2013/12/01/093120_9082_0.jpg");
        products.add(m);
        return products;
	}
    
    /**
     * 招聘
     */
    public static List<Job> getJobInfos() {
        // Five jobs with IDs 1 to 5 in ascending order, each with a job name, a company name and a
        // head count passed to setPersons; the counts are not sorted (99, 44, 22, 77, 88).
        List<Job> jobs = new ArrayList<Job>();
        Job j = new Job();
        j.setID(1);
        j.setJobName("垃圾回收员");
        j.setCompanyName("示例单位甲");
        j.setPersons(99);
        jobs.add(j);

        j = new Job();
        j.setID(2);
        j.setJobName("干倒老板人员");
        j.setCompanyName("示例单位乙");
        j.setPersons(44);
        jobs.add(j);

        j = new Job();
        j.setID(3);
        j.setJobName("干倒没事找荐人员");
        j.setCompanyName("示例单位丙");
        j.setPersons(22);
        jobs.add(j);

        j = new Job();
        j.setID(4);
        j.setJobName("撂倒专扣绩效人员");
        j.setCompanyName("示例单位丁");
        j.setPersons(77);
        jobs.add(j);

        j = new Job();
        j.setID(5);
        j.setJobName("求虐人员");
        j.setCompanyName("示例单位戊");
        j.setPersons(88);
        jobs.add(j);

        return jobs;
    }

    /**
     * 资讯
     */
    public static List<News> GetNews() {
        // Six news items with IDs 1 to 6, all with the same creation date string. Items 3 to 6
        // share identical title and content, so only the ID separates them; any lookup or
        // de-duplication keyed on the title would collapse those four into one.
        List<News> news = new ArrayList<News>();
        News n = new News();
        n.setId(1);
        n.setTitle("快快放假");
        n.setContent("假期就将来到");
        n.setCreateDate("2013-01-09");
        news.add(n);

        n = new News();
        n.setId(2);
        n.setTitle("快快下班");
        n.setContent("下班就将来到");
        n.setCreateDate("2013-01-09");
        news.add(n);

        n = new News();
        n.setId(3);
        n.setTitle("快快吃饭");
        n.setContent("吃饭就将来到");
        n.setCreateDate("2013-01-09");
        news.add(n);

        n = new News();
        n.setId(4);
        n.setTitle("快快吃饭");
        n.setContent("吃饭就将来到");
        n.setCreateDate("2013-01-09");
        news.add(n);

        n = new News();
        n.setId(5);
        n.setTitle("快快吃饭");
        n.setContent("吃饭就将来到");
        n.setCreateDate("2013-01-09");
        news.add(n);

        n = new News();
        n.setId(6);
        n.setTitle("快快吃饭");
        n.setContent("吃饭就将来到");
        n.setCreateDate("2013-01-09");
        news.add(n);
        
        return news;
    }

    /**
     * 搜索类别，company 为 1 时包含商家
     */
    public static List<ProductType> GetSearchTypes(int company) {
        // The list always starts with type 1 and ends with types 3, 4 and 5; type 2 is added only
        // when company is exactly 1. For example, company 0 or 2 gives four entries with IDs 1, 3,
        // 4, 5, while company 1 gives five with IDs 1 to 5. Because of the gap, list position and
        // type ID do not line up in the four-entry case: index 1 holds ID 3.
        List<ProductType> productTypes = new ArrayList<ProductType>();
        ProductType pt = new ProductType();
        pt.setTypeID(1);
        pt.setTypeName("商品");
        productTypes.add(pt);

        // Any value other than 1, negatives included, skips this block and leaves the merchant
        // type out.
        if (company == 1) {
            pt = new ProductType();
            pt.setTypeID(2);
            pt.setTypeName("商家");
            productTypes.add(pt);
        }

        pt = new ProductType();
        pt.setTypeID(3);
        pt.setTypeName("优惠");
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(4);
        pt.setTypeName("资讯");
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(5);
        pt.setTypeName("招聘");
        productTypes.add(pt);
        
        return productTypes;
    }

    /**
     * 获取一级分类及其二级分类
     */
    public static List<ProductType> GetProductTypes() {

        // Five top-level types with IDs 1 to 5, each given its own fresh child list from
        // GetChildTypes called with that same ID, so each child's parent ID equals its owner's
        // type ID.
        List<ProductType> productTypes = new ArrayList<ProductType>();
        ProductType pt = new ProductType();
        pt.setTypeID(1);
        pt.setTypeName("服饰皮具");
        pt.setChildTypes(GetChildTypes(1));
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(2);
        pt.setTypeName("餐饮食品");
        pt.setChildTypes(GetChildTypes(2));
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(3);
        pt.setTypeName("楼市酒店");
        pt.setChildTypes(GetChildTypes(3));
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(4);
        pt.setTypeName("汽车旅游");
        pt.setChildTypes(GetChildTypes(4));
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(5);
        pt.setTypeName("用品服务");
        pt.setChildTypes(GetChildTypes(5));
        productTypes.add(pt);

        return productTypes;
    }

    /**
     * 获取一级分类下面的二级分类
     */
    public static List<ProductType> GetChildTypes(int pid) {
        // Returns three children with type IDs 11, 12 and 13 whatever pid is; only the parent ID
        // varies. Child IDs therefore repeat under every parent, and a child is identified
        // uniquely only by the pair of parent ID and type ID, such as (2, 12) versus (3, 12). pid
        // is not checked: GetChildTypes(99) still yields three children with parent 99.
        List<ProductType> productTypes = new ArrayList<ProductType>();
        ProductType pt = new ProductType();
        pt.setTypeID(11);
        pt.setTypeName("分类1");
        pt.setParentID(pid);
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(12);
        pt.setParentID(pid);
        pt.setTypeName("分类2");
        productTypes.add(pt);

        pt = new ProductType();
        pt.setTypeID(13);
        pt.setParentID(pid);
        pt.setTypeName("分类3");
        productTypes.add(pt);

        return productTypes;
    }
}
