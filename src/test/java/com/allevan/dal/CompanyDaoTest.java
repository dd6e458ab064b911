/*
 * Checks company, product list and search calls against StandIn's data set. A company's info, and
 * its products paged two at a time, must belong to that company only. Search by product or by news
 * is limited to the company that is passed in.
 */
package com.allevan.dal;

import static org.junit.Assert.*;

import com.allevan.StandIn;
import com.allevan.entity.NewsInfo;
import com.allevan.entity.ProductInfo;
import com.allevan.entity.SearchInfo;
import com.allevan.entity.company.CompanyInfo;
import com.allevan.entity.company.CompanyProductDetail2;
import com.allevan.entity.company.CompanyProductInfo2;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.ICompany;
import com.allevan.interfaces.IIndex;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyDaoTest {
	private ICompany company;
	private IIndex index;

	@Before
	public void setUp() throws Exception {
		StandIn.start("src/test/resources/testdata.json");
		company = ETFactory.Instance().CreateCompany();
		index = ETFactory.Instance().CreateIndex();
	}

	@Test
	public void companyInfoIsThatCompanys() {
		CompanyInfo info = company.CompanyInfo(2);
		assertEquals("0", info.getRet());
		assertEquals("美味餐厅", info.getCompanyName());
		assertEquals("地道家常菜，可订座点菜。", info.getIntro());
	}

	@Test
	public void productsAreTheCompanysOnlyAndPaged() {
		// Company "1", with page 1 and page size 2 as the last two arguments. The page count comes
		// back as a string.
		CompanyProductInfo2 first = company.GetCompanyProductList("1", "0", "", 1, 2);
		assertEquals(2, first.getGoodslist().size());
		int pages = Integer.parseInt(first.getPagecount());
		assertTrue(pages >= 2);
		Set<String> ids = new HashSet<String>();
		// Walks every page. Each product must belong to company "1", and ids.add returns false on
		// an id already seen, so a product on two pages fails the test.
		for (int p = 1; p <= pages; p++)
			for (CompanyProductDetail2 g : company.GetCompanyProductList("1", "0", "", p, 2).getGoodslist()) {
				assertEquals("1", g.getFirmid());
				assertTrue("seen twice: " + g.getGoodsid(), ids.add(g.getGoodsid()));
			}
		assertTrue(ids.containsAll(java.util.Arrays.asList("1", "2", "3")));
		// One page past the last one gives an empty list, not an error.
		assertTrue(company.GetCompanyProductList("1", "0", "", pages + 1, 2).getGoodslist().isEmpty());
	}

	@Test
	public void searchFindsOnlyTheCompanysMatches() {
		// As CompanySearchActivity: type 1 products, 4 news, within the company shown.
		SearchInfo found = index.SearchByProduct(1, 1, "衬衫", 1, 10);
		assertFalse(found.getSearchretlist().isEmpty());
		for (ProductInfo p : found.getSearchretlist()) {
			assertEquals("1", p.getFirmid());
			assertTrue(p.getName().contains("衬衫"));
		}
		// The same keyword with company 2 finds nothing, so the product search does not cross
		// companies.
		assertTrue(index.SearchByProduct(1, 2, "衬衫", 1, 10).getSearchretlist().isEmpty());
		SearchInfo news = index.SearchByNew(4, 2, "新菜", 1, 10);
		assertEquals(1, news.getSearchnewlist().size());
		NewsInfo n = news.getSearchnewlist().get(0);
		assertEquals("新菜上市", n.getName());
		assertEquals("2", n.getFirmid());
	}
}
