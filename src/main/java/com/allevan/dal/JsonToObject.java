/*
 * Turns JSON text from the server into the app's entity objects: carts, seat booking, orders, food
 * orders, payments, user records, company pages, brand and category lists, search results and
 * reviews. Each public method that takes a String parses one reply envelope and copies its "msg"
 * and "ret" strings, plus paging strings where the reply has them. Nested arrays go to list
 * builders, and those call the per-object builders. Every builder catches JSONException itself and
 * returns null, and list builders drop null items. So one malformed element only shortens a list,
 * while a missing required key at the top makes the whole result null. All values stay strings,
 * and the class keeps no state, so its methods can be called in any order.
 */
package com.allevan.dal;

import com.allevan.entity.BrandDetail;
import com.allevan.entity.BrandInfo;
import com.allevan.entity.CategoryInfo;
import com.allevan.entity.ComInfo;
import com.allevan.entity.CompanyDetail;
import com.allevan.entity.ETNewsDetail;
import com.allevan.entity.JobDetail;
import com.allevan.entity.JobInfo;
import com.allevan.entity.JobsInfo;
import com.allevan.entity.NewInfo;
import com.allevan.entity.NewsInfo;
import com.allevan.entity.PreferentDetail;
import com.allevan.entity.PreferentInfo;
import com.allevan.entity.PreferentShort;
import com.allevan.entity.ProductInfo;
import com.allevan.entity.PropertyDetail;
import com.allevan.entity.PropertyInfo;
import com.allevan.entity.PropertyValue;
import com.allevan.entity.RecomDetail;
import com.allevan.entity.RecomInfo;
import com.allevan.entity.ScreenInfo;
import com.allevan.entity.SearchInfo;
import com.allevan.entity.TypeDetail;
import com.allevan.entity.TypeInfo;
import com.allevan.entity.adInfo;
import com.allevan.entity.cateInfo;
import com.allevan.entity.company.ComPanyProductInfo;
import com.allevan.entity.company.CompanyAboutDetail;
import com.allevan.entity.company.CompanyAboutInfo;
import com.allevan.entity.company.CompanyAdInfo;
import com.allevan.entity.company.CompanyCategoryDetail;
import com.allevan.entity.company.CompanyCategoryInfo;
import com.allevan.entity.company.CompanyInfo;
import com.allevan.entity.company.CompanyInformationDetail;
import com.allevan.entity.company.CompanyInformationInfo;
import com.allevan.entity.company.CompanyJobDetail;
import com.allevan.entity.company.CompanyJobDetail2;
import com.allevan.entity.company.CompanyJobInfo;
import com.allevan.entity.company.CompanyJobInfo2;
import com.allevan.entity.company.CompanyJobOneDetail;
import com.allevan.entity.company.CompanyJobOneInfo;
import com.allevan.entity.company.CompanyNewsDetail;
import com.allevan.entity.company.CompanyNewsInfo;
import com.allevan.entity.company.CompanyPreferentDetail;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.CompanyProductDetail;
import com.allevan.entity.company.CompanyProductDetail2;
import com.allevan.entity.company.CompanyProductInfo2;
import com.allevan.entity.company.CompanyScreenInfo;
import com.allevan.entity.company.ContentInfo;
import com.allevan.entity.company.CookingListItem;
import com.allevan.entity.company.CookingListResult;
import com.allevan.entity.company.GoodsDetail;
import com.allevan.entity.company.GoodsListResult;
import com.allevan.entity.company.GoodsResult;
import com.allevan.entity.company.MenuInfo;
import com.allevan.entity.company.MenuResult;
import com.allevan.entity.company.ProductClassInfo;
import com.allevan.entity.company.ProductClassResult;
import com.allevan.entity.company.ProductListItem;
import com.allevan.entity.company.ProductListResult;
import com.allevan.entity.company.SeatInfo;
import com.allevan.entity.company.SeatListID;
import com.allevan.entity.company.SeatListInfo;
import com.allevan.entity.company.SeatListResult;
import com.allevan.entity.company.SeatType;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.AddressListResult;
import com.allevan.entity.user.AddressResult;
import com.allevan.entity.user.CandidateInfo;
import com.allevan.entity.user.CandidateResult;
import com.allevan.entity.user.CartInfo;
import com.allevan.entity.user.CartResult;
import com.allevan.entity.user.Carts;
import com.allevan.entity.user.CompanyFavoriteInfo;
import com.allevan.entity.user.CompanyFavoriteResult;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.FirmInfo;
import com.allevan.entity.user.FoodOrderInfo;
import com.allevan.entity.user.FoodOrderLog;
import com.allevan.entity.user.FoodOrderResult;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.entity.user.MessageInfo;
import com.allevan.entity.user.MessageResult;
import com.allevan.entity.user.Messages;
import com.allevan.entity.user.OrderInfo;
import com.allevan.entity.user.OrderItemInfo;
import com.allevan.entity.user.OrderListItem;
import com.allevan.entity.user.OrderListResult;
import com.allevan.entity.user.OrderResult;
import com.allevan.entity.user.PayOrderResult;
import com.allevan.entity.user.PayRecordInfo;
import com.allevan.entity.user.PayRecordResult;
import com.allevan.entity.user.PaywayInfo;
import com.allevan.entity.user.PaywayResult;
import com.allevan.entity.user.ProductFavoriteInfo;
import com.allevan.entity.user.ProductFavoriteResult;
import com.allevan.entity.user.ResumeInfo;
import com.allevan.entity.user.ResumeResult;
import com.allevan.entity.user.SysMsgInfo;
import com.allevan.entity.user.SysMsgResult;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.ETTypeEnum;
import com.allevan.ireview.entity.OrderReviewListResult;
import com.allevan.ireview.entity.Orderdetail;
import com.allevan.ireview.entity.ProductReviewListResult;
import com.allevan.ireview.entity.Review;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods only. Nearly every field is read with getString, so a required key that is absent
 * throws JSONException. The enclosing builder turns that into a null return instead of passing the
 * exception to the caller.
 */
public class JsonToObject {

	/*=========================
		点菜信息解析
	==========================*/

	public static PayOrderResult GetPayOrderResultByJson(String result) {
		// Parses the reply to a payment request. The keys msg, ret and payid are all required. If
		// one is absent, or the text is not a JSON object, the caught exception makes the method
		// return null rather than a partly filled result, so callers must null-check before
		// reading ret.
		PayOrderResult data = new PayOrderResult();
		try {
			JSONObject obj = new JSONObject(result);

			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPayid(obj.getString("payid"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CreateOrderResult GetCreateOrderResultByJson(String result) {
		// Same three-key envelope as the payment reply, but the third required key is orderid. Any
		// missing key, or text that does not parse as an object, gives null.
		CreateOrderResult data = new CreateOrderResult();
		try {
			JSONObject obj = new JSONObject(result);

			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setOrderid(obj.getString("orderid"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CartInfo GetSpcartinfoByJson(JSONObject obj) {
		// Builds one cart line from a JSON object. All nine keys are required, so an entry
		// missing, say, tradetype comes back as null and GetCartInfoList leaves it out. Price and
		// count are kept as the raw strings the server sent.
		CartInfo info = new CartInfo();
		try {
			info.setId(obj.getString("id"));
			info.setFirmid(obj.getString("firmid"));
			info.setFirmname(obj.getString("firmname"));
			info.setGoodsid(obj.getString("goodsid"));
			info.setGoodsname(obj.getString("goodsname"));
			info.setPrice(obj.getString("price"));
			info.setCount(obj.getString("count"));
			info.setGoodsimg(obj.getString("goodsimg"));
			info.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<CartInfo> GetCartInfoList(JSONArray array) {
		// Walks the array by index. For an element that is not an object, getJSONObject throws;
		// the empty catch swallows it and info stays null, so the element is skipped. Item-level
		// failures are already caught inside GetSpcartinfoByJson. Example: three entries where the
		// second lacks goodsname give a two-item list, order kept.
		List<CartInfo> list = new ArrayList<CartInfo>();
		for (int i = 0; i < array.length(); i++) {
			CartInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetSpcartinfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static Carts GetComlistInfoByJson(JSONObject obj) {
		// One shop group inside the cart: id, name, tradetype and a nested spcartlist array. If
		// spcartlist is absent, getJSONArray throws and the whole group is null. Bad lines inside
		// the array are only dropped by GetCartInfoList.
		Carts info = new Carts();
		try {
			info.setId(obj.getString("id"));
			info.setName(obj.getString("name"));
			info.setTradetype(obj.getString("tradetype"));

			info.setSpcartlist(GetCartInfoList(obj.getJSONArray("spcartlist")));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<Carts> GetComlist(JSONArray array) {
		// Applies the same skip-on-failure loop to shop groups, so a group that fails to parse
		// disappears from the cart rather than failing the whole reply.
		List<Carts> list = new ArrayList<Carts>();
		for (int i = 0; i < array.length(); i++) {
			Carts info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetComlistInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CartResult GetCartResultByJson(String result) {
		// Top of the cart parse chain: envelope and paging strings, then comlist passes to
		// GetComlist, then to GetComlistInfoByJson, then to GetCartInfoList, and finally to
		// GetSpcartinfoByJson for each line. pagecount and pageindex are stored as strings, so
		// callers convert them if they need numbers.
		CartResult data = new CartResult();
		try {
			JSONObject obj = new JSONObject(result);

			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			// comlist is read last. If it is absent, the exception discards the result even though
			// msg, ret and paging were already set, so the caller sees null and not an empty cart.
			data.setComlist(GetComlist(obj.getJSONArray("comlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/*=========================
		预定信息解析
	========================== */

	public static SeatInfo GetSeatInfoByJson(JSONObject obj) {
		// One bookable seat with five required keys. keeptime, peoplecount and prepay are copied
		// as text without any range check.
		SeatInfo info = new SeatInfo();
		try {
			info.setId(obj.getString("id"));
			info.setKeeptime(obj.getString("keeptime"));
			info.setName(obj.getString("name"));
			info.setPeoplecount(obj.getString("peoplecount"));
			info.setPrepay(obj.getString("prepay"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<SeatInfo> GetSeatInfoList(JSONArray array) {
		// Skips elements that are not objects and seats whose keys are incomplete, keeping the
		// survivors in array order.
		List<SeatInfo> list = new ArrayList<SeatInfo>();
		for (int i = 0; i < array.length(); i++) {
			SeatInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetSeatInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static SeatListResult GetSeatListResultByJson(String result) {
		// The booking-screen reply needs four arrays: times, seattypes, seats and seatlist, read
		// in that order. The first missing one throws, so the result is null whichever array was
		// absent, even when msg and ret were present.
		SeatListResult data = new SeatListResult();
		try {
			JSONObject obj = new JSONObject(result);

			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			// times is an array of objects, but only the name string of each one is kept (see
			// GetTimeList). The result's time list is therefore plain strings.
			data.setTimes(GetTimeList(obj.getJSONArray("times")));
			data.setSeattypes(GetSeatTypeList(obj.getJSONArray("seattypes")));

			data.setSeats(GetSeatInfoList(obj.getJSONArray("seats")));

			data.setSeatlist(GetSeatListInfoList(obj.getJSONArray("seatlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static SeatType GetSeatTypeByJson(JSONObject obj) {
		// A seat category with id and name, both required. If either is missing the category is
		// null and GetSeatTypeList drops it.
		SeatType info = new SeatType();
		try {
			info.setId(obj.getString("id"));
			info.setName(obj.getString("name"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<SeatType> GetSeatTypeList(JSONArray array) {
		// Same skip-invalid loop as the other list builders, here for seat categories.
		List<SeatType> list = new ArrayList<SeatType>();
		for (int i = 0; i < array.length(); i++) {
			SeatType info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetSeatTypeByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static List<String> GetTimeList(JSONArray array) {
		// Returns the name string of each element instead of building an object. An element that
		// is not an object, or has no name, leaves value null and is skipped. For example,
		// [{"name":"11:00"},{"label":"x"},{"name":"12:00"}] gives ["11:00","12:00"].
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			String value = null;
			try {
				value = array.getJSONObject(i).getString("name");
			} catch (JSONException e) {
			}

			if (value != null) {
				list.add(value);
			}
		}

		return list;
	}

	public static SeatListInfo GetSeatListInfoByJson(JSONObject obj) {
		// Pairs a time and a seat type id with the seat ids listed for that combination. The
		// nested seatlist array is required, and its entries go through GetSeatListIDList, so a
		// malformed id entry is dropped while the rest of the slot survives.
		SeatListInfo info = new SeatListInfo();
		try {
			info.setTime(obj.getString("time"));
			info.setTypeid(obj.getString("typeid"));

			info.setSeatlist(GetSeatListIDList(obj.getJSONArray("seatlist")));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<SeatListInfo> GetSeatListInfoList(JSONArray array) {
		// Keeps each slot that parsed; slots missing time, typeid or their inner seatlist are left
		// out.
		List<SeatListInfo> list = new ArrayList<SeatListInfo>();
		for (int i = 0; i < array.length(); i++) {
			SeatListInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetSeatListInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static SeatListID GetSeatListIDByJson(JSONObject obj) {
		// Maps id and seatid; both must be present or the entry is null.
		SeatListID info = new SeatListID();
		try {
			info.setId(obj.getString("id"));
			info.setSeatid(obj.getString("seatid"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<SeatListID> GetSeatListIDList(JSONArray array) {
		// Innermost loop of the seat-booking chain; it drops malformed id entries one by one.
		List<SeatListID> list = new ArrayList<SeatListID>();
		for (int i = 0; i < array.length(); i++) {
			SeatListID info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetSeatListIDByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	/*========================
		订单信息解析
	========================*/
	public static GoodsInfo GetGdsByJson(JSONObject obj) {
		// One goods line of an order, with eight required keys. Unlike the cart parsers, a failure
		// is printed with printStackTrace before null is returned. oldprice and price stay
		// strings.
		GoodsInfo data = new GoodsInfo();
		try {
			data.setId(obj.getString("id"));
			data.setCount(obj.getString("count"));
			data.setFirmid(obj.getString("firmid"));
			data.setImg(obj.getString("img"));
			data.setName(obj.getString("name"));
			data.setOldprice(obj.getString("oldprice"));
			data.setPrice(obj.getString("price"));
			data.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<GoodsInfo> GetGoodsInfolist(JSONArray array) {
		// Used by GetOrderInfoByJson, GetFoodOrderInfoByJson and GetOrderListItemByJson. A goods
		// entry that fails is printed and dropped, so an order can show fewer lines than the
		// server sent while its other fields are kept.
		List<GoodsInfo> list = new ArrayList<GoodsInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			GoodsInfo goodsinfo = null;
			try {
				obj = array.getJSONObject(i);
				goodsinfo = GetGdsByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				goodsinfo = null;
			}

			if (goodsinfo != null) {
				list.add(goodsinfo);
			}
		}

		return list;
	}

	public static OrderInfo GetOrderInfoByJson(JSONObject obj) {
		// goodslist is read partway through the setters. If it is absent, the exception skips
		// every later setter, and because data is then set to null, no partly filled order is
		// returned.
		OrderInfo data = new OrderInfo();
		try {
			data.setAddr(obj.getString("addr"));
			data.setContact(obj.getString("contact"));
			data.setCreatetime(obj.getString("createtime"));

			data.setGoodslist(GetGoodsInfolist(obj.getJSONArray("goodslist")));

			data.setMobilephone(obj.getString("mobilephone"));
			data.setOrderid(obj.getString("orderid"));
			data.setOrderstatus(obj.getString("orderstatus"));
			data.setTel(obj.getString("tel"));
			data.setTradetype(obj.getString("tradetype"));
			data.setZipcode(obj.getString("zipcode"));
			data.setAllprice(obj.getString("allprice"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/**
	 * Envelope for a single order: msg, ret and the nested order object.
	 */
	public static OrderResult GetOrderResultByJson(String result) {
		OrderResult data = new OrderResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			// If the order key is absent, getJSONObject throws and the whole result is null. If
			// the order object is present but lacks a field, GetOrderInfoByJson returns null on
			// its own, so the caller gets msg and ret with a null order.
			data.setOrder(GetOrderInfoByJson(obj.getJSONObject("order")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static FoodOrderLog GetFoodOrderLogByJson(JSONObject obj) {
		// One status-log entry of a food order; date and remark are both required.
		FoodOrderLog data = new FoodOrderLog();
		try {
			data.setDate(obj.getString("date"));
			data.setRemark(obj.getString("remark"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<FoodOrderLog> GetFoodOrderLoglist(JSONArray array) {
		// Log entries that are not objects, or lack date or remark, are skipped, so the log can be
		// shorter than the server's array.
		List<FoodOrderLog> list = new ArrayList<FoodOrderLog>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			FoodOrderLog log = null;
			try {
				obj = array.getJSONObject(i);
				log = GetFoodOrderLogByJson(obj);
			} catch (JSONException e) {
				log = null;
			}

			if (log != null) {
				list.add(log);
			}
		}

		return list;
	}

	public static FoodOrderInfo GetFoodOrderInfoByJson(JSONObject obj) {
		// Food order with two nested arrays, foodorderlog and goodslist, plus many scalar keys,
		// each of them required. If either array key is absent the whole order is null, while bad
		// entries inside the arrays are only dropped. hh_foodstatus is copied as it stands, next
		// to foodstatus.
		FoodOrderInfo data = new FoodOrderInfo();
		try {
			data.setBusinessdate(obj.getString("businessdate"));
			data.setContact(obj.getString("contact"));
			data.setCreatetime(obj.getString("createtime"));

			data.setFoodorderlog(GetFoodOrderLoglist(obj
					.getJSONArray("foodorderlog")));

			data.setFoodpay(obj.getString("foodpay"));
			data.setFoodstatus(obj.getString("foodstatus"));

			data.setGoodslist(GetGoodsInfolist(obj.getJSONArray("goodslist")));

			data.setHh_foodstatus(obj.getString("hh_foodstatus"));
			data.setKeeptime(obj.getString("keeptime"));
			data.setMobilephone(obj.getString("mobilephone"));
			data.setOrderid(obj.getString("orderid"));
			data.setOrderstatus(obj.getString("orderstatus"));
			data.setPeoplecount(obj.getString("peoplecount"));
			data.setPrice(obj.getString("price"));
			data.setRemark(obj.getString("remark"));
			data.setSeatmoney(obj.getString("seatmoney"));
			data.setSeatname(obj.getString("seatname"));
			data.setTradetype(obj.getString("tradetype"));
			data.setAllprice(obj.getString("allprice"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static FoodOrderResult GetFoodOrderResultByJson(String result) {
		// Envelope around one food order, with the same split between failure levels as
		// GetOrderResultByJson.
		FoodOrderResult data = new FoodOrderResult();
		try {
			JSONObject obj = new JSONObject(result);

			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			// A missing order key nulls the result, but an order that fails inside
			// GetFoodOrderInfoByJson only leaves the order field null.
			data.setOrder(GetFoodOrderInfoByJson(obj.getJSONObject("order")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static OrderListItem GetOrderListItemByJson(JSONObject obj) {
		// Summary row of an order list: scalar fields, a goods list and a nested firm object. The
		// firm key itself must exist. If the firm object lacks one of its three keys,
		// GetFirmInfoByJson returns null and the row keeps a null firm instead of being dropped.
		OrderListItem data = new OrderListItem();
		try {
			data.setCreatetime(obj.getString("createtime"));
			data.setFoodorderstatus(obj.getString("foodorderstatus"));
			data.setOrdercode(obj.getString("ordercode"));
			data.setOrderid(obj.getString("orderid"));
			data.setOrderstatus(obj.getString("orderstatus"));
			data.setTradetype(obj.getString("tradetype"));

			data.setGoodslist(GetGoodsInfolist(obj.getJSONArray("goodslist")));

			data.setFirm(GetFirmInfoByJson(obj.getJSONObject("firm")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	private static FirmInfo GetFirmInfoByJson(JSONObject obj) {
		// Private helper called only from GetOrderListItemByJson. companyid, companyimg and
		// companyname are all required.
		FirmInfo data = new FirmInfo();
		try {
			data.setCompanyid(obj.getString("companyid"));
			data.setCompanyimg(obj.getString("companyimg"));
			data.setCompanyname(obj.getString("companyname"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<OrderListItem> GetOrderListItemlist(JSONArray array) {
		// Rows that fail, for example ones without a goodslist or firm key, are silently left out
		// of the page.
		List<OrderListItem> list = new ArrayList<OrderListItem>();
		for (int i = 0; i < array.length(); i++) {
			OrderListItem info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetOrderListItemByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static OrderListResult GetOrderListResultByJson(String result) {
		// Paged order list: envelope, pagecount and pageindex strings, then the orders array. If
		// the orders key is absent the whole page is null; if it is present but empty, an empty
		// list comes back.
		OrderListResult data = new OrderListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setOrders(GetOrderListItemlist(obj.getJSONArray("orders")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/*======================
		产品选择信息
	 ====================== */

	public static ProductListItem GetProductListItemByJson(JSONObject obj) {
		// One selectable product option: count, id, price, prodetailid and title, all required and
		// all kept as strings.
		ProductListItem data = new ProductListItem();
		try {
			data.setCount(obj.getString("count"));
			data.setId(obj.getString("id"));
			data.setPrice(obj.getString("price"));
			data.setProdetailid(obj.getString("prodetailid"));
			data.setTitle(obj.getString("title"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<ProductListItem> GetProductListItemlist(JSONArray array) {
		// Skips options that are not objects or that lack a key, keeping array order.
		List<ProductListItem> list = new ArrayList<ProductListItem>();
		for (int i = 0; i < array.length(); i++) {
			ProductListItem info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetProductListItemByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ProductListResult GetProductListResultByJson(String result) {
		// The array key is the mixed-case productList, matched exactly as written; without it the
		// result is null.
		ProductListResult data = new ProductListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setProductList(GetProductListItemlist(obj
					.getJSONArray("productList")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/*===========================
	  点餐时间信息
	 =========================== */
	public static CookingListItem GetCookingListItemByJson(JSONObject obj) {
		// One reserved time slot: business date and time, oid, seat name and type name, all
		// required.
		CookingListItem data = new CookingListItem();
		try {
			data.setBusinessdate(obj.getString("businessdate"));
			data.setBusinesstime(obj.getString("businesstime"));
			data.setOid(obj.getString("oid"));
			data.setSeatname(obj.getString("seatname"));
			data.setTypename(obj.getString("typename"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<CookingListItem> GetCookingListItemlist(JSONArray array) {
		// Drops slots that fail to parse, so a partly broken timelist still yields the valid
		// slots.
		List<CookingListItem> list = new ArrayList<CookingListItem>();
		for (int i = 0; i < array.length(); i++) {
			CookingListItem info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCookingListItemByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CookingListResult GetCookingListResultByJson(String result) {
		// Envelope plus the timelist array, which is required.
		CookingListResult data = new CookingListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setTimelist(GetCookingListItemlist(obj.getJSONArray("timelist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/*========================
		产品分类信息
	 ======================== */
	public static ProductClassInfo GetProductClassInfoByJson(JSONObject obj) {
		// A product class is just an id and a name; either one missing makes the entry null.
		ProductClassInfo data = new ProductClassInfo();
		try {
			data.setId(obj.getString("id"));
			data.setName(obj.getString("name"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<ProductClassInfo> GetProductClassInfolist(
			JSONArray array) {
		// Keeps the classes in server order and drops invalid ones.
		List<ProductClassInfo> list = new ArrayList<ProductClassInfo>();
		for (int i = 0; i < array.length(); i++) {
			ProductClassInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetProductClassInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}
		return list;
	}

	public static ProductClassResult GetProductClassResultByJson(
			String result) {
		// The productclass array is required; msg and ret are parsed first, and a missing array
		// still nulls the whole result.
		ProductClassResult data = new ProductClassResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setProductclass(GetProductClassInfolist(obj
					.getJSONArray("productclass")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/*======================
		点餐商品信息
	 ====================== */
	public static List<GoodsDetail> GetGoodsDetaillist(JSONArray array) {
		// Builds each item with GetGoodsDetailByJson, which also requires the propertylist and
		// prodetaillist arrays. An item lacking either array is therefore dropped here, not just
		// stripped of options.
		List<GoodsDetail> list = new ArrayList<GoodsDetail>();
		for (int i = 0; i < array.length(); i++) {
			GoodsDetail info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetGoodsDetailByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static GoodsListResult GetGoodsListResultByJson(String result) {
		// Paged goods listing. Besides pagecount and pageindex it also needs pagesize, and all
		// three stay strings. productlists holds full GoodsDetail objects.
		GoodsListResult data = new GoodsListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));
			data.setPagesize(obj.getString("pagesize"));

			data.setProductlists(GetGoodsDetaillist(obj
					.getJSONArray("productlists")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	/*==========================
		支付方式信息
	 ========================== */
	public static PaywayResult GetPaywayResultByJson(String result) {
		// Envelope plus paywaylist. Each payment method needs an id and a name, and failures are
		// printed and skipped.
		PaywayResult data = new PaywayResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setPaywaylist(GetPaywayInfosByList(obj
					.getJSONArray("paywaylist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static PaywayInfo GetPaywayInfoByJson(JSONObject obj) {
		// Both keys are required. The stack trace is printed before null is returned.
		PaywayInfo data = new PaywayInfo();
		try {
			data.setId(obj.getString("id"));
			data.setName(obj.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<PaywayInfo> GetPaywayInfosByList(JSONArray array) {
		// obj and info are reset to null on each pass, so a failure on one element cannot leave
		// the previous element's value to be added again.
		List<PaywayInfo> list = new ArrayList<PaywayInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			PaywayInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetPaywayInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	/*=============================
		自身信息
	============================= */
	public static CandidateResult GetCandidateResultByJson(String result) {
		// Paged reply whose sendlist array becomes CandidateInfo items. Paging values and the
		// array are all required.
		CandidateResult data = new CandidateResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setSendlist(GetCandidateInfosByList(obj
					.getJSONArray("sendlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CandidateInfo GetCandidateInfoByJson(JSONObject obj) {
		// Needs firmname, id and jobname; an entry missing one is printed and left out.
		CandidateInfo data = new CandidateInfo();
		try {

			data.setFirmname(obj.getString("firmname"));
			data.setId(obj.getString("id"));
			data.setJobname(obj.getString("jobname"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CandidateInfo> GetCandidateInfosByList(JSONArray array) {
		// Same per-element skip as the other printing list builders.
		List<CandidateInfo> list = new ArrayList<CandidateInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CandidateInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCandidateInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static PayRecordResult GetPayRecordResultByJson(String result) {
		// Paged record list under the key consumelist. Each record carries its own nested
		// orderlist.
		PayRecordResult data = new PayRecordResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setConsumelist(GetPayRecordInfosByList(obj
					.getJSONArray("consumelist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static PayRecordInfo GetPayRecordInfoByJson(JSONObject obj) {
		// A record's money, num, status and time are strings. The nested orderlist array is
		// required, so a record without it is null and dropped, while bad order items inside it
		// are only skipped.
		PayRecordInfo data = new PayRecordInfo();
		try {

			data.setMoney(obj.getString("money"));
			data.setNum(obj.getString("num"));
			data.setStatus(obj.getString("status"));
			data.setTime(obj.getString("time"));
			data.setOrderlist(GetOrderItemInfosByList(obj
					.getJSONArray("orderlist")));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<PayRecordInfo> GetPayRecordInfosByList(JSONArray array) {
		// Keeps records that parsed, in array order.
		List<PayRecordInfo> list = new ArrayList<PayRecordInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			PayRecordInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetPayRecordInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static OrderItemInfo GetOrderItemInfoByJson(JSONObject obj) {
		// One order reference inside a payment record: code, id, time and tradetype.
		OrderItemInfo data = new OrderItemInfo();
		try {

			data.setCode(obj.getString("code"));
			data.setId(obj.getString("id"));
			data.setTime(obj.getString("time"));
			data.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<OrderItemInfo> GetOrderItemInfosByList(JSONArray array) {
		// Drops malformed order references; the record itself is still kept.
		List<OrderItemInfo> list = new ArrayList<OrderItemInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			OrderItemInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetOrderItemInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static SysMsgResult GetSysMsgResultByJson(String result) {
		// Paged system notices under sysmsglist; each notice needs an id, a name and a time.
		SysMsgResult data = new SysMsgResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setSysmsglist(GetSysMsgInfosByList(obj
					.getJSONArray("sysmsglist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static SysMsgInfo GetSysMsgInfoByJson(JSONObject obj) {
		// All three keys are required, and a failure is printed before null is returned.
		SysMsgInfo data = new SysMsgInfo();
		try {

			data.setId(obj.getString("id"));
			data.setName(obj.getString("name"));
			data.setTime(obj.getString("time"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<SysMsgInfo> GetSysMsgInfosByList(JSONArray array) {
		// Skips notices that fail, so the page can hold fewer items than the server's array.
		List<SysMsgInfo> list = new ArrayList<SysMsgInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			SysMsgInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetSysMsgInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static MessageResult GetMessageResultByJson(String result) {
		// Two-level structure. The top msglist holds Messages groups, which are contact details
		// plus their own msglist, and each inner msglist holds MessageInfo entries. The same key
		// name is used at both levels, so each level is parsed by its own builder.
		MessageResult data = new MessageResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setMsglist(GetMessagesByList(obj.getJSONArray("msglist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static MessageInfo GetMessageInfoByJson(JSONObject obj) {
		// A single message: content, msgid, msgtype and time, all required.
		MessageInfo data = new MessageInfo();
		try {

			data.setContent(obj.getString("content"));
			data.setMsgid(obj.getString("msgid"));
			data.setMsgtype(obj.getString("msgtype"));
			data.setTime(obj.getString("time"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<MessageInfo> GetMessageInfosByList(JSONArray array) {
		// Inner loop for one group's messages; a bad message is dropped without affecting the
		// group.
		List<MessageInfo> list = new ArrayList<MessageInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			MessageInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetMessageInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static Messages GetMessagesByJson(JSONObject obj) {
		// A group needs email, mobilephone, tel and username plus the inner msglist. Any missing
		// key drops the whole group, messages included.
		Messages data = new Messages();
		try {

			data.setEmail(obj.getString("email"));
			data.setMobilephone(obj.getString("mobilephone"));
			data.setTel(obj.getString("tel"));
			data.setUsername(obj.getString("username"));

			data.setMsglist(GetMessageInfosByList(obj.getJSONArray("msglist")));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<Messages> GetMessagesByList(JSONArray array) {
		// Outer loop over groups; it calls GetMessagesByJson and keeps non-null results.
		List<Messages> list = new ArrayList<Messages>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			Messages info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetMessagesByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ResumeResult GetResumeResultByJson(String result) {
		// A single resume under the key resume. A missing key nulls the result, while a resume
		// that lacks one of its fields leaves the resume null and the envelope intact.
		ResumeResult data = new ResumeResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setResume(GetResumeInfoByJson(obj.getJSONObject("resume")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static ResumeInfo GetResumeInfoByJson(JSONObject obj) {
		// Six required keys; edubg, experience and salary are copied as text.
		ResumeInfo data = new ResumeInfo();
		try {
			data.setEdubg(obj.getString("edubg"));
			data.setExperience(obj.getString("experience"));
			data.setName(obj.getString("name"));
			data.setSalary(obj.getString("salary"));
			data.setSex(obj.getString("sex"));
			data.setTel(obj.getString("tel"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static CompanyFavoriteResult GetCompanyFavoriteResultByJson(
			String result) {
		// Paged list of favourite companies. The array key is brandlist, matched exactly as
		// written.
		CompanyFavoriteResult data = new CompanyFavoriteResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setBrandlist(GetCompanyFavoriteInfosByList(obj
					.getJSONArray("brandlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyFavoriteInfo GetCompanyFavoriteInfoByJson(
			JSONObject obj) {
		// A favourite company entry needs firmid, img and name.
		CompanyFavoriteInfo data = new CompanyFavoriteInfo();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setImg(obj.getString("img"));
			data.setName(obj.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyFavoriteInfo> GetCompanyFavoriteInfosByList(
			JSONArray array) {
		// Invalid favourites are printed and skipped.
		List<CompanyFavoriteInfo> list = new ArrayList<CompanyFavoriteInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyFavoriteInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCompanyFavoriteInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ProductFavoriteResult GetProductFavoriteResultByJson(
			String result) {
		// Paged list of favourite products under goodslist.
		ProductFavoriteResult data = new ProductFavoriteResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setGoodslist(GetProductFavoriteInfosByList(obj
					.getJSONArray("goodslist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static ProductFavoriteInfo GetProductFavoriteInfoByJson(
			JSONObject obj) {
		// Eight required keys, matching the goods shape used in orders. count, oldprice and price
		// stay strings.
		ProductFavoriteInfo data = new ProductFavoriteInfo();
		try {
			data.setCount(obj.getString("count"));
			data.setFirmid(obj.getString("firmid"));
			data.setId(obj.getString("id"));
			data.setImg(obj.getString("img"));
			data.setName(obj.getString("name"));

			data.setOldprice(obj.getString("oldprice"));
			data.setPrice(obj.getString("price"));
			data.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<ProductFavoriteInfo> GetProductFavoriteInfosByList(
			JSONArray array) {
		// Drops any favourite product that fails to parse, keeping order.
		List<ProductFavoriteInfo> list = new ArrayList<ProductFavoriteInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			ProductFavoriteInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetProductFavoriteInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static AddressListResult GetAddressListResultByJson(String result) {
		// Envelope with an addrlist array. Each entry is parsed by GetAddressInfoByJson and
		// invalid ones are skipped.
		AddressListResult data = new AddressListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setAddrlist(GetAddressInfosByList(obj
					.getJSONArray("addrlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<AddressInfo> GetAddressInfosByList(JSONArray array) {
		// obj and info start as null on each iteration, so a failing element adds nothing.
		List<AddressInfo> list = new ArrayList<AddressInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			AddressInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetAddressInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static AddressResult GetAddressResultByJson(String result) {
		// Unlike the other single-item replies, the address fields are read from the top-level
		// object itself, next to msg and ret, and not from a nested key.
		AddressResult data = new AddressResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			// GetAddressInfoByJson catches its own errors, so a reply without, say, zipcode still
			// returns a result with msg and ret set and a null address.
			data.setAddress(GetAddressInfoByJson(obj));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static AddressInfo GetAddressInfoByJson(JSONObject obj) {
		// Eight required keys. isdefault is kept as the server's string and is not turned into a
		// boolean.
		AddressInfo data = new AddressInfo();
		try {
			data.setAddr(obj.getString("addr"));
			data.setArea(obj.getString("area"));
			data.setId(obj.getString("id"));
			data.setIsdefault(obj.getString("isdefault"));
			data.setName(obj.getString("name"));
			data.setPhone(obj.getString("phone"));
			data.setTel(obj.getString("tel"));
			data.setZipcode(obj.getString("zipcode"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static UserResult GetUserResultByJson(String result) {
		// Only msg and ret are read; any other keys in the reply are ignored.
		UserResult data = new UserResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static MenuResult GetMenuResultByJson(String result) {
		// Menu entries are under the generic key list; each needs title, order and type.
		MenuResult data = new MenuResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setList(GetMenuInfosByList(obj.getJSONArray("list")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static MenuInfo GetMenuInfoByJson(JSONObject obj) {
		// order is copied as a string, so any sorting by it is left to the caller and this parser
		// does not reorder entries.
		MenuInfo data = new MenuInfo();
		try {
			data.setTitle(obj.getString("title"));
			data.setOrder(obj.getString("order"));
			data.setType(obj.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<MenuInfo> GetMenuInfosByList(JSONArray array) {
		// Invalid menu entries are printed and skipped, so the menu keeps the server's order minus
		// the failures.
		List<MenuInfo> list = new ArrayList<MenuInfo>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			MenuInfo info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetMenuInfoByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ContentInfo GetContentInfoByJson(String result) {
		// Flat reply: id and content sit at the top level next to ret and msg, and all four are
		// required.
		ContentInfo data = new ContentInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			data.setId(obj.getString("id"));
			data.setContent(obj.getString("content"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyPreferentInfo2 GetCompanyPreferentInfo2ByJson(
			String result) {
		// Paged offers under the key preferential, each parsed as a CompanyPreferentDetail2.
		CompanyPreferentInfo2 data = new CompanyPreferentInfo2();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));
			data.setRet(obj.getString("ret"));

			data.setPreferential(GetCompanyPreferentDetail2sByList(obj
					.getJSONArray("preferential")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyPreferentDetail2 GetCompanyPreferentDetail2ByJson(
			JSONObject obj) {
		// Sixteen required keys, including start, end and user start/end times, a captcha and a QR
		// image value. If any one is missing, the offer is printed and dropped.
		CompanyPreferentDetail2 data = new CompanyPreferentDetail2();
		try {
			data.setCaptcha(obj.getString("captcha"));
			data.setEndtime(obj.getString("endtime"));
			data.setExplanation(obj.getString("explanation"));
			data.setFirstimage(obj.getString("firstimage"));
			data.setFrequency(obj.getString("frequency"));
			data.setId(obj.getString("id"));
			data.setFirmid(obj.getString("firmid"));
			data.setMoney(obj.getString("money"));
			data.setNumber(obj.getString("number"));
			data.setQrimage(obj.getString("qrimage"));
			data.setRebate(obj.getString("rebate"));
			data.setStarttime(obj.getString("starttime"));
			data.setTitle(obj.getString("title"));
			data.setUserendtime(obj.getString("userendtime"));
			data.setUserstarttime(obj.getString("userstarttime"));
			data.setPrestatus(obj.getString("prestatus"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyPreferentDetail2> GetCompanyPreferentDetail2sByList(
			JSONArray array) {
		// Skips offers that fail, keeping the rest in order.
		List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyPreferentDetail2 info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCompanyPreferentDetail2ByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static PropertyInfo GetPropertyInfoByJson(JSONObject obj) {
		// A product property has an id, a name and its valuelist of PropertyValue entries. The
		// valuelist array is required, and failure here is not printed, unlike in the value
		// parser.
		PropertyInfo data = new PropertyInfo();
		try {
			data.setId(obj.getString("id"));
			data.setName(obj.getString("name"));
			data.setValuelist(GetPropertyValuesByList(obj
					.getJSONArray("valuelist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static PropertyValue GetPropertyValueByJson(JSONObject obj) {
		// One option of a property: avid and value, both required.
		PropertyValue data = new PropertyValue();
		try {
			data.setAvid(obj.getString("avid"));
			data.setValue(obj.getString("value"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<PropertyValue> GetPropertyValuesByList(JSONArray array) {
		// Drops values that fail, so a property can end up with fewer options than the server
		// listed.
		List<PropertyValue> list = new ArrayList<PropertyValue>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			PropertyValue info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetPropertyValueByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static PropertyDetail GetPropertyDetailByJson(JSONObject obj) {
		// One purchasable combination of property values: avids, count, oldprice, price and
		// prodetailid, all as strings.
		PropertyDetail data = new PropertyDetail();
		try {
			data.setAvids(obj.getString("avids"));
			data.setCount(obj.getString("count"));
			data.setOldprice(obj.getString("oldprice"));
			data.setPrice(obj.getString("price"));
			data.setProdetailid(obj.getString("prodetailid"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<PropertyDetail> GetPropertyDetailsByList(JSONArray array) {
		// Skips malformed combinations, one element at a time.
		List<PropertyDetail> list = new ArrayList<PropertyDetail>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			PropertyDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetPropertyDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static List<PropertyInfo> GetPropertyInfosByList(JSONArray array) {
		// Unlike the other list builders, the try surrounds the whole loop, so an element that is
		// not an object ends the loop. For example, [valid, 5, valid] returns only the first
		// property. Properties that fail inside GetPropertyInfoByJson are still just skipped,
		// since that method returns null instead of throwing.
		List<PropertyInfo> list = new ArrayList<PropertyInfo>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				PropertyInfo info = GetPropertyInfoByJson(obj);

				if (info != null) {
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static CompanyNewsInfo GetCompanyNewsInfoByJson(String result) {
		// A single news item under the key info. If info is missing the result is null; if it is
		// incomplete, only the item is null.
		CompanyNewsInfo data = new CompanyNewsInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setInfo(GetCompanyNewsDetailByJson(obj.getJSONObject("info")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyNewsDetail GetCompanyNewsDetailByJson(JSONObject obj) {
		// content, infoid, time and title are all required.
		CompanyNewsDetail data = new CompanyNewsDetail();
		try {
			data.setContent(obj.getString("content"));
			data.setInfoid(obj.getString("infoid"));
			data.setTime(obj.getString("time"));
			data.setTitle(obj.getString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static CompanyInformationInfo GetCompanyInformationInfoByJson(
			String result) {
		// Paged news list under infolist; each entry also carries the firmid.
		CompanyInformationInfo data = new CompanyInformationInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setInfolist(GetCompanyInformationDetailsByList(obj
					.getJSONArray("infolist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyInformationDetail GetCompanyInformationDetailByJson(
			JSONObject obj) {
		// Five required keys; a failure is printed and the entry is dropped.
		CompanyInformationDetail data = new CompanyInformationDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setContent(obj.getString("content"));
			data.setInfoid(obj.getString("infoid"));
			data.setTime(obj.getString("time"));
			data.setTitle(obj.getString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyInformationDetail> GetCompanyInformationDetailsByList(
			JSONArray array) {
		// Keeps entries that parsed, in array order.
		List<CompanyInformationDetail> list = new ArrayList<CompanyInformationDetail>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyInformationDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCompanyInformationDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CompanyAboutInfo GetCompanyAboutInfoByJson(String result) {
		// Company profile under the key about.
		CompanyAboutInfo data = new CompanyAboutInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setAbout(GetCompanyAboutDetailByJson(obj.getJSONObject("about")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyAboutDetail GetCompanyAboutDetailByJson(JSONObject obj) {
		// Nine required contact and profile keys. If one is absent, for example qq, the profile is
		// null even when the others are present.
		CompanyAboutDetail data = new CompanyAboutDetail();
		try {
			data.setAddr(obj.getString("addr"));
			data.setEmail(obj.getString("email"));
			data.setFax(obj.getString("fax"));
			data.setFirmid(obj.getString("firmid"));
			data.setMicroblog(obj.getString("microblog"));
			data.setNethome(obj.getString("nethome"));
			data.setNote(obj.getString("note"));
			data.setQq(obj.getString("qq"));
			data.setTel(obj.getString("tel"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static CompanyJobInfo2 GetCompanyJobInfo2ByJson(String result) {
		// Paged job list under recruitlist, parsed with the Detail2 shape, which includes
		// firmname.
		CompanyJobInfo2 data = new CompanyJobInfo2();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setRecruitlist(GetCompanyJobDetail2sByList(obj
					.getJSONArray("recruitlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyJobDetail2 GetCompanyJobDetail2ByJson(JSONObject obj) {
		// Six required keys, including joburl and type.
		CompanyJobDetail2 data = new CompanyJobDetail2();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setFirmname(obj.getString("firmname"));
			data.setJobid(obj.getString("jobid"));
			data.setJobname(obj.getString("jobname"));
			data.setJoburl(obj.getString("joburl"));
			data.setType(obj.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyJobDetail2> GetCompanyJobDetail2sByList(
			JSONArray array) {
		// Printed failures are skipped, so the list holds only complete jobs.
		List<CompanyJobDetail2> list = new ArrayList<CompanyJobDetail2>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyJobDetail2 info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCompanyJobDetail2ByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CompanyJobOneInfo GetCompanyJobOneInfoByJson(String result) {
		// A single job under the key jobinfo.
		CompanyJobOneInfo data = new CompanyJobOneInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setJobinfo(GetCompanyJobOneDetailByJson(obj
					.getJSONObject("jobinfo")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyJobOneDetail GetCompanyJobOneDetailByJson(
			JSONObject obj) {
		// descrip, name and time are required.
		CompanyJobOneDetail data = new CompanyJobOneDetail();
		try {
			data.setDescrip(obj.getString("descrip"));
			data.setName(obj.getString("name"));
			data.setTime(obj.getString("time"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static CompanyCategoryInfo GetCompanyCategoryInfoByJson(
			String result) {
		// Root of a category tree: the category array holds top-level nodes, and each node may
		// hold further nodes.
		CompanyCategoryInfo data = new CompanyCategoryInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setCategory(GetCompanyCategoryDetailsByList(obj
					.getJSONArray("category")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyCategoryDetail GetCompanyCategoryDetailByJson(
			JSONObject obj) {
		// id and value are required; the child array is optional.
		CompanyCategoryDetail data = new CompanyCategoryDetail();
		try {
			data.setId(obj.getString("id"));
			data.setValue(obj.getString("value"));

			// isNull is true both when subcategory is absent and when it is JSON null. So leaf
			// categories are accepted and their subcategory stays unset rather than making the
			// node fail. Otherwise the array recurses through GetCompanyCategoryDetailsByList, so
			// the depth follows the data.
			if (obj.isNull("subcategory")) {

			} else {
				data.setSubcategory(GetCompanyCategoryDetailsByList(obj
						.getJSONArray("subcategory")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyCategoryDetail> GetCompanyCategoryDetailsByList(
			JSONArray array) {
		// Works with GetCompanyCategoryDetailByJson through mutual recursion. A failing child node
		// is printed and dropped while its siblings and parent remain.
		List<CompanyCategoryDetail> list = new ArrayList<CompanyCategoryDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyCategoryDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCompanyCategoryDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CompanyProductInfo2 GetCompanyProductInfo2ByJson(
			String result) {
		// Paged company goods under goodslist, parsed with the Detail2 shape.
		CompanyProductInfo2 data = new CompanyProductInfo2();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setGoodslist(GetCompanyProductDetail2List(obj
					.getJSONArray("goodslist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyProductDetail2 GetCompanyProductDetail2ByJson(
			JSONObject obj) {
		// Seven required keys. Failures here are silent, with no stack trace.
		CompanyProductDetail2 info = new CompanyProductDetail2();
		try {
			info.setFirmid(obj.getString("firmid"));
			info.setGoodsid(obj.getString("goodsid"));
			info.setImg(obj.getString("img"));
			info.setName(obj.getString("name"));
			info.setOldprice(obj.getString("oldprice"));
			info.setPrice(obj.getString("price"));
			info.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<CompanyProductDetail2> GetCompanyProductDetail2List(
			JSONArray array) {
		// The empty catch covers only non-object elements; items missing keys already come back as
		// null and are skipped.
		List<CompanyProductDetail2> list = new ArrayList<CompanyProductDetail2>();
		for (int i = 0; i < array.length(); i++) {
			CompanyProductDetail2 info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCompanyProductDetail2ByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static GoodsResult GetGoodsInfoByJson(String result) {
		// A single product under goodsdetails. If that key is missing the result is null; an
		// incomplete product leaves goodsdetails null.
		GoodsResult data = new GoodsResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setGoodsdetails(GetGoodsDetailByJson(obj
					.getJSONObject("goodsdetails")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static GoodsDetail GetGoodsDetailByJson(JSONObject obj) {
		// Eleven required scalar keys and two required arrays. Missing either array makes the
		// product null and prints the trace.
		GoodsDetail info = new GoodsDetail();
		try {
			info.setDefaultid(obj.getString("defaultid"));
			info.setFirmid(obj.getString("firmid"));
			info.setId(obj.getString("id"));
			info.setImg(obj.getString("img"));
			info.setOldprice(obj.getString("oldprice"));
			info.setProdetailid(obj.getString("prodetailid"));
			info.setPrice(obj.getString("price"));
			info.setRelateurl(obj.getString("relateurl"));
			info.setTitle(obj.getString("title"));
			info.setTradetype(obj.getString("tradetype"));
			info.setCompanyname(obj.getString("companyname"));

			// propertylist goes through GetPropertyInfosByList, which stops at the first
			// non-object entry. prodetaillist uses the builder that skips each bad entry
			// separately.
			info.setPropertylist(GetPropertyInfosByList(obj
					.getJSONArray("propertylist")));
			info.setProdetaillist(GetPropertyDetailsByList(obj
					.getJSONArray("prodetaillist")));
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}

		return info;
	}

	public static CompanyInfo GetCompanyImgByJson(String result) {
		// Company header data: ret, msg, header image, logo and name.
		CompanyInfo data = new CompanyInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			// companyheadimg is read with optString, so a missing value becomes an empty string
			// instead of failing. companylogo and the mixed-case key companyName remain required.
			data.setCompanyheadimg(obj.optString("companyheadimg"));
			data.setCompanylogo(obj.getString("companylogo"));
			data.setCompanyName(obj.getString("companyName"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyJobInfo GetCompanyJobInfoByJson(String result) {
		// Job list under recruitlist without paging, parsed with the CompanyJobDetail shape, which
		// has condition instead of firmname.
		CompanyJobInfo data = new CompanyJobInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setRecruitlist(GetCompanyJobDetailList(obj
					.getJSONArray("recruitlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyJobDetail GetCompanyJobDetailByJson(JSONObject obj) {
		// Six required keys; a failure is silent.
		CompanyJobDetail info = new CompanyJobDetail();
		try {
			info.setFirmid(obj.getString("firmid"));
			info.setCondition(obj.getString("condition"));
			info.setJobid(obj.getString("jobid"));
			info.setJobname(obj.getString("jobname"));
			info.setJoburl(obj.getString("joburl"));
			info.setType(obj.getString("type"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<CompanyJobDetail> GetCompanyJobDetailList(
			JSONArray array) {
		// Keeps jobs that parsed, in array order.
		List<CompanyJobDetail> list = new ArrayList<CompanyJobDetail>();
		for (int i = 0; i < array.length(); i++) {
			CompanyJobDetail info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCompanyJobDetailByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CompanyPreferentInfo GetCompanyPreferentInfoByJson(
			String result) {
		// Company offers under privilegelist, each reduced to name, img, firmid and privilegeid.
		CompanyPreferentInfo data = new CompanyPreferentInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setPrivilegelist(GetCompanyPreferentDetailList(obj
					.getJSONArray("privilegelist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyPreferentDetail GetCompanyPreferentDetailByJson(
			JSONObject obj) {
		// All four keys are required.
		CompanyPreferentDetail info = new CompanyPreferentDetail();
		try {
			info.setName(obj.getString("name"));
			info.setImg(obj.getString("img"));
			info.setFirmid(obj.getString("firmid"));
			info.setPrivilegeid(obj.getString("privilegeid"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<CompanyPreferentDetail> GetCompanyPreferentDetailList(
			JSONArray array) {
		// Skips offers that are not objects or that lack keys.
		List<CompanyPreferentDetail> list = new ArrayList<CompanyPreferentDetail>();
		for (int i = 0; i < array.length(); i++) {
			CompanyPreferentDetail info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCompanyPreferentDetailByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ComPanyProductInfo GetComPanyProductInfoByJson(String result) {
		// Recommended products under recommendlist.
		ComPanyProductInfo data = new ComPanyProductInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setRecommendlist(GetCompanyProductDetailList(obj
					.getJSONArray("recommendlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyProductDetail GetCompanyProductDetailByJson(
			JSONObject obj) {
		// Reads the firm id from the key frimid, spelled exactly as written and stored with
		// setFrimid. An item without that key is dropped.
		CompanyProductDetail info = new CompanyProductDetail();
		try {
			info.setFrimid(obj.getString("frimid"));
			info.setGoodsid(obj.getString("goodsid"));
			info.setName(obj.getString("name"));
			info.setPrice(obj.getString("price"));
			info.setImg(obj.getString("img"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<CompanyProductDetail> GetCompanyProductDetailList(
			JSONArray array) {
		// Same skip-invalid loop as the other silent list builders.
		List<CompanyProductDetail> list = new ArrayList<CompanyProductDetail>();
		for (int i = 0; i < array.length(); i++) {
			CompanyProductDetail info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCompanyProductDetailByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CompanyScreenInfo GetCompanyScreenInfoByJson(String result) {
		// Advertisements for a company screen under adlist.
		CompanyScreenInfo data = new CompanyScreenInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setAdlist(GetCompanyAdInfoList(obj.getJSONArray("adlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyAdInfo GetCompanyAdInfoByJson(JSONObject obj) {
		// An ad needs firmid and img.
		CompanyAdInfo info = new CompanyAdInfo();
		try {
			info.setFirmid(obj.getString("firmid"));
			info.setImg(obj.getString("img"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<CompanyAdInfo> GetCompanyAdInfoList(JSONArray array) {
		// Drops ads that fail to parse.
		List<CompanyAdInfo> list = new ArrayList<CompanyAdInfo>();
		for (int i = 0; i < array.length(); i++) {
			CompanyAdInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCompanyAdInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static BrandInfo GetBrandInfoByJson(String result) {
		// Paged brand list, built through GetBrandDetailsByList2 into BrandDetail objects.
		BrandInfo data = new BrandInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));

			data.setBrandlist(GetBrandDetailsByList2(obj
					.getJSONArray("brandlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyDetail GetBrandDetailByJson(JSONObject obj) {
		// Reads a brand entry into CompanyDetail and stores the img value through setLogo.
		// GetBrandDetailByJson2 reads the same three keys into BrandDetail with setImg.
		CompanyDetail data = new CompanyDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setName(obj.getString("name"));
			data.setLogo(obj.getString("img"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static BrandDetail GetBrandDetailByJson2(JSONObject obj) {
		// firmid, name and img are required, and a failure is printed.
		BrandDetail data = new BrandDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setName(obj.getString("name"));
			data.setImg(obj.getString("img"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyDetail> GetBrandDetailsByList(JSONArray array) {
		// Builds CompanyDetail items from brand-shaped entries, that is, with img instead of logo.
		List<CompanyDetail> list = new ArrayList<CompanyDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetBrandDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static List<BrandDetail> GetBrandDetailsByList2(JSONArray array) {
		// Builds BrandDetail items; invalid entries are printed and skipped.
		List<BrandDetail> list = new ArrayList<BrandDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			BrandDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetBrandDetailByJson2(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static TypeInfo GetTypeInfoByJson(String result) {
		// Type tree under typelist; each node may hold a childlist.
		TypeInfo data = new TypeInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setTypelist(GetTypeDetailsByList(obj.getJSONArray("typelist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static TypeDetail GetTypeDetailByJson(JSONObject obj) {
		// id and value are required, and childlist is optional.
		TypeDetail data = new TypeDetail();
		try {
			data.setId(obj.getString("id"));
			data.setValue(obj.getString("value"));

			// isNull covers both an absent childlist and an explicit null, so a leaf node is kept
			// with its childlist unset. Otherwise the list builder recurses once per level.
			if (obj.isNull("childlist")) {

			} else {
				data.setChildlist(GetTypeDetailsByList(obj
						.getJSONArray("childlist")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<TypeDetail> GetTypeDetailsByList(JSONArray array) {
		// Part of the mutual recursion with GetTypeDetailByJson; a failing node is dropped and its
		// siblings are kept.
		List<TypeDetail> list = new ArrayList<TypeDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			TypeDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetTypeDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static NewInfo GetNewInfoByJson(String result) {
		// Headline list under newlist.
		NewInfo data = new NewInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setNewlist(GetNewsDetailsByList(obj.getJSONArray("newlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static ETNewsDetail GetNewsDetailByJson(JSONObject obj) {
		// Each headline needs firmid, newid and newtitle.
		ETNewsDetail data = new ETNewsDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setNewid(obj.getString("newid"));
			data.setNewtitle(obj.getString("newtitle"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<ETNewsDetail> GetNewsDetailsByList(JSONArray array) {
		// Skips headlines that fail, keeping order.
		List<ETNewsDetail> list = new ArrayList<ETNewsDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			ETNewsDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetNewsDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static PreferentInfo GetPreferentInfoByJson(String result) {
		// Short offer list under comlist, parsed into PreferentShort items.
		PreferentInfo data = new PreferentInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setComlist(GetPreferentShortsByList(obj
					.getJSONArray("comlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static PreferentShort GetPreferentShortByJson(JSONObject obj) {
		// firmid, id and imgurl are required.
		PreferentShort data = new PreferentShort();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setId(obj.getString("id"));
			data.setImgurl(obj.getString("imgurl"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<PreferentShort> GetPreferentShortsByList(JSONArray array) {
		// Malformed offers are printed and dropped.
		List<PreferentShort> list = new ArrayList<PreferentShort>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			PreferentShort info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetPreferentShortByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ComInfo GetComInfoByJson(String result) {
		// Company list under comlist, parsed into CompanyDetail using the logo key. The same key
		// name comlist is parsed as offers by GetPreferentInfoByJson, so the caller must pick the
		// method that fits the reply.
		ComInfo data = new ComInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setComlist(GetCompanyDetailsByList(obj
					.getJSONArray("comlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static CompanyDetail GetCompanyDetailByJson(JSONObject obj) {
		// firmid, name and logo are required, and a failure is printed.
		CompanyDetail data = new CompanyDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setName(obj.getString("name"));
			data.setLogo(obj.getString("logo"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<CompanyDetail> GetCompanyDetailsByList(JSONArray array) {
		// Skips companies that fail to parse.
		List<CompanyDetail> list = new ArrayList<CompanyDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			CompanyDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetCompanyDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static SearchInfo GetSearchInfoByJson(String result, int typeID) {
		// typeID chooses which one of five result arrays is read, and the other list fields stay
		// unset. A typeID matching none of the five compared values still returns the envelope
		// with no list. The chosen array's key must exist or the whole result is null, and that
		// failure is printed.
		SearchInfo data = new SearchInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));
			data.setSearchtype(obj.getString("searchtype"));

			// Each branch compares against GetTypeValue of an ETTypeEnum constant, so the caller's
			// typeID must use that numbering. For example, a company search reads only
			// searchcomlist.
			if (typeID == ETTypeEnum.Company.GetTypeValue()) {
				data.setSearchcomlist(GetCompanyInfosByList(obj
						.getJSONArray("searchcomlist")));
			} else if (typeID == ETTypeEnum.Jobs.GetTypeValue()) {
				data.setSearchjoblist(GetJobsInfosByList(obj
						.getJSONArray("searchjoblist")));
			} else if (typeID == ETTypeEnum.News.GetTypeValue()) {
				data.setSearchnewlist(GetNewsInfosByList(obj
						.getJSONArray("searchnewlist")));
			} else if (typeID == ETTypeEnum.Preferent.GetTypeValue()) {
				data.setSearchprelist(GetPreferentDetailsByList(obj
						.getJSONArray("searchprelist")));
			} else if (typeID == ETTypeEnum.Product.GetTypeValue()) {
				data.setSearchretlist(GetProductInfosByList(obj
						.getJSONArray("searchretlist")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static CompanyDetail GetCompanyInfoByJson(JSONObject obj) {
		// Same three keys as GetCompanyDetailByJson, but the failure is silent. Used for company
		// search results.
		CompanyDetail data = new CompanyDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setLogo(obj.getString("logo"));
			data.setName(obj.getString("name"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static JobsInfo GetJobsInfoByJson(JSONObject obj) {
		// A job search hit needs entsn, firmid, firmname, jobname, jobpeoplecount and jobsn.
		JobsInfo data = new JobsInfo();
		try {
			data.setEntsn(obj.getString("entsn"));
			data.setFirmid(obj.getString("firmid"));
			data.setFirmname(obj.getString("firmname"));
			data.setJobname(obj.getString("jobname"));
			data.setJobpeoplecount(obj.getString("jobpeoplecount"));
			data.setJobsn(obj.getString("jobsn"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static NewsInfo GetNewsInfoByJson(JSONObject obj) {
		// A news search hit needs firmid, name, createtime and id.
		NewsInfo data = new NewsInfo();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setName(obj.getString("name"));
			data.setCreatetime(obj.getString("createtime"));
			data.setId(obj.getString("id"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static PreferentDetail GetPreferentDetailByJson(JSONObject obj) {
		// An offer search hit needs firmid, name, id and img.
		PreferentDetail data = new PreferentDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setName(obj.getString("name"));
			data.setId(obj.getString("id"));
			data.setImg(obj.getString("img"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static ProductInfo GetProductInfoByJson(JSONObject obj) {
		// A product search hit needs seven keys, including oldprice, price and tradetype as
		// strings.
		ProductInfo data = new ProductInfo();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setName(obj.getString("name"));
			data.setImg(obj.getString("img"));
			data.setGoodsid(obj.getString("goodsid"));
			data.setOldprice(obj.getString("oldprice"));
			data.setPrice(obj.getString("price"));
			data.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<ProductInfo> GetProductInfosByList(JSONArray array) {
		// Returns null, not an empty list, when given a null array, so callers must handle both
		// null and empty. Otherwise it skips invalid hits.
		List<ProductInfo> list = null;
		if (array == null) {

		} else {
			list = new ArrayList<ProductInfo>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = null;
				ProductInfo info = null;
				try {
					obj = array.getJSONObject(i);
					info = GetProductInfoByJson(obj);
				} catch (JSONException e) {
					info = null;
				}

				if (info != null) {
					list.add(info);
				}
			}
		}
		return list;
	}

	public static List<PreferentDetail> GetPreferentDetailsByList(
			JSONArray array) {
		// Same contract as GetProductInfosByList: null in gives null out; otherwise the valid
		// offer hits come back in order.
		List<PreferentDetail> list = null;
		if (array == null) {

		} else {
			list = new ArrayList<PreferentDetail>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = null;
				PreferentDetail info = null;
				try {
					obj = array.getJSONObject(i);
					info = GetPreferentDetailByJson(obj);
				} catch (JSONException e) {
					info = null;
				}

				if (info != null) {
					list.add(info);
				}
			}
		}

		return list;
	}

	public static List<NewsInfo> GetNewsInfosByList(JSONArray array) {
		// Null array gives a null list; otherwise invalid news hits are skipped.
		List<NewsInfo> list = null;
		if (array == null) {
		} else {
			list = new ArrayList<NewsInfo>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = null;
				NewsInfo info = null;
				try {
					obj = array.getJSONObject(i);
					info = GetNewsInfoByJson(obj);
				} catch (JSONException e) {
					info = null;
				}

				if (info != null) {
					list.add(info);
				}
			}
		}
		return list;
	}

	public static List<JobsInfo> GetJobsInfosByList(JSONArray array) {
		// Null array gives a null list; otherwise each job hit that fails is dropped.
		List<JobsInfo> list = null;
		if (array == null) {
		} else {
			list = new ArrayList<JobsInfo>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = null;
				JobsInfo info = null;
				try {
					obj = array.getJSONObject(i);
					info = GetJobsInfoByJson(obj);
				} catch (JSONException e) {
					info = null;
				}

				if (info != null) {
					list.add(info);
				}
			}
		}
		return list;
	}

	public static List<CompanyDetail> GetCompanyInfosByList(JSONArray array) {
		// Null array gives a null list; otherwise company hits are parsed with
		// GetCompanyInfoByJson.
		List<CompanyDetail> list = null;
		if (array == null) {
		} else {
			list = new ArrayList<CompanyDetail>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = null;
				CompanyDetail info = null;
				try {
					obj = array.getJSONObject(i);
					info = GetCompanyInfoByJson(obj);
				} catch (JSONException e) {
					info = null;
				}

				if (info != null) {
					list.add(info);
				}
			}
		}
		return list;
	}

	public static RecomInfo GetRecomInfoByJson(String result) {
		// Recommended items under recomlist.
		RecomInfo data = new RecomInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setRecomlist(GetRecomDetailsByList(obj
					.getJSONArray("recomlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static RecomDetail GetRecomDetailByJson(JSONObject obj) {
		// Seven required keys in the same goods shape as the search product hit, but with id in
		// place of goodsid.
		RecomDetail data = new RecomDetail();
		try {
			data.setFirmid(obj.getString("firmid"));
			data.setId(obj.getString("id"));
			data.setName(obj.getString("name"));
			data.setImg(obj.getString("img"));
			data.setOldprice(obj.getString("oldprice"));
			data.setPrice(obj.getString("price"));
			data.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<RecomDetail> GetRecomDetailsByList(JSONArray array) {
		// Printed failures are skipped, so the list holds only complete items.
		List<RecomDetail> list = new ArrayList<RecomDetail>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = null;
			RecomDetail info = null;
			try {
				obj = array.getJSONObject(i);
				info = GetRecomDetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static JobInfo GetJobInfoByJson(String result) {
		// Job list under recruitlist, parsed into JobDetail, which has a url and no job name.
		JobInfo data = new JobInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setRecruitlist(GetJobDetailsByList(obj
					.getJSONArray("recruitlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static JobDetail GetJobDetailByJson(JSONObject obj) {
		// firmname, firmid, type and url are required; a failure is silent.
		JobDetail data = new JobDetail();
		try {
			data.setFirmname(obj.getString("firmname"));
			data.setFirmid(obj.getString("firmid"));
			data.setType(obj.getString("type"));
			data.setUrl(obj.getString("url"));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static List<JobDetail> GetJobDetailsByList(JSONArray array) {
		// Keeps jobs that parsed, in array order.
		List<JobDetail> list = new ArrayList<JobDetail>();
		for (int i = 0; i < array.length(); i++) {
			JobDetail info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetJobDetailByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static CategoryInfo GetCategoryInfoByJson(String result) {
		// Paged items of one category. Besides the usual envelope, categoryid is required. Unlike
		// most envelope parsers, a failure here also prints the stack trace.
		CategoryInfo data = new CategoryInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setCategoryid(obj.getString("categoryid"));
			data.setMsg(obj.getString("msg"));
			data.setPagecount(obj.getString("pagecount"));
			data.setPageindex(obj.getString("pageindex"));
			data.setRet(obj.getString("ret"));

			data.setCategorysublist(GetCateInfosByList(obj
					.getJSONArray("categorysublist")));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static cateInfo GetCateInfoByJson(JSONObject obj) {
		// A category item uses the goods shape with goodsid, img, prices and tradetype, and all
		// seven keys are required.
		cateInfo info = new cateInfo();
		try {
			info.setFirmid(obj.getString("firmid"));
			info.setGoodsid(obj.getString("goodsid"));
			info.setImg(obj.getString("img"));
			info.setName(obj.getString("name"));
			info.setOldprice(obj.getString("oldprice"));
			info.setPrice(obj.getString("price"));
			info.setTradetype(obj.getString("tradetype"));
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}

		return info;
	}

	public static List<cateInfo> GetCateInfosByList(JSONArray array) {
		// The empty catch covers non-object elements; items missing keys are already null and get
		// skipped.
		List<cateInfo> list = new ArrayList<cateInfo>();
		for (int i = 0; i < array.length(); i++) {
			cateInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetCateInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ScreenInfo GetScreenInfoByJson(String result) {
		// Screen advertisements under adlist, parsed into adInfo with a link and an image.
		ScreenInfo data = new ScreenInfo();
		try {
			JSONObject obj = new JSONObject(result);
			data.setRet(obj.getString("ret"));
			data.setMsg(obj.getString("msg"));

			data.setAdlist(GetAdInfoList(obj.getJSONArray("adlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static adInfo GetAdInfoByJson(JSONObject obj) {
		// url and imgurl are both required.
		adInfo info = new adInfo();
		try {
			info.setUrl(obj.getString("url"));
			info.setImgurl(obj.getString("imgurl"));
		} catch (JSONException e) {
			info = null;
		}

		return info;
	}

	public static List<adInfo> GetAdInfoList(JSONArray array) {
		// Skips ads that are not objects or that lack a key.
		List<adInfo> list = new ArrayList<adInfo>();
		for (int i = 0; i < array.length(); i++) {
			adInfo info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetAdInfoByJson(obj);
			} catch (JSONException e) {
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static OrderReviewListResult GetOrderReviewListResultByJson(
			String result) {
		// Order lines to be reviewed, under orderdetaillist.
		OrderReviewListResult data = new OrderReviewListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setOrderdetaillist(GetOrderdetailByList(obj
					.getJSONArray("orderdetaillist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static Orderdetail GetOrderdetailByJson(JSONObject obj) {
		// Seven required keys. attrvalue is copied as a single string and is not split into
		// properties.
		Orderdetail data = new Orderdetail();
		try {
			data.setOrderdetailid(obj.getString("orderdetailid"));
			data.setProductid(obj.getString("productid"));
			data.setProductimg(obj.getString("productimg"));
			data.setProducttitle(obj.getString("producttitle"));
			data.setPrice(obj.getString("price"));
			data.setOldprice(obj.getString("oldprice"));
			data.setAttrvalue(obj.getString("attrvalue"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<Orderdetail> GetOrderdetailByList(JSONArray array) {
		// Each failure, whether at getJSONObject or inside the item parser, is printed, and the
		// element is skipped.
		List<Orderdetail> list = new ArrayList<Orderdetail>();
		for (int i = 0; i < array.length(); i++) {
			Orderdetail info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetOrderdetailByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}

	public static ProductReviewListResult GetProductReviewListResultByJson(
			String result) {
		// Product reviews under reviewlist.
		ProductReviewListResult data = new ProductReviewListResult();
		try {
			JSONObject obj = new JSONObject(result);
			data.setMsg(obj.getString("msg"));
			data.setRet(obj.getString("ret"));

			data.setReviewlist(GetReviewByList(obj.getJSONArray("reviewlist")));
		} catch (JSONException e) {
			data = null;
		}

		return data;
	}

	public static Review GetReviewByJson(JSONObject obj) {
		// id, revlevel, revcontent, username and createdate are required. revlevel stays a string,
		// so no rating range is checked here.
		Review data = new Review();
		try {
			data.setId(obj.getString("id"));
			data.setRevlevel(obj.getString("revlevel"));
			data.setRevcontent(obj.getString("revcontent"));
			data.setUsername(obj.getString("username"));
			data.setCreatedate(obj.getString("createdate"));
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}

	public static List<Review> GetReviewByList(JSONArray array) {
		// Drops reviews that fail and keeps the rest in server order; an empty reviewlist gives an
		// empty list, not null.
		List<Review> list = new ArrayList<Review>();
		for (int i = 0; i < array.length(); i++) {
			Review info = null;
			try {
				JSONObject obj = array.getJSONObject(i);

				info = GetReviewByJson(obj);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}

			if (info != null) {
				list.add(info);
			}
		}

		return list;
	}
}
