/*
 * Database entity for table ei_product_resource that holds one product's resource ids by kind,
 * plus completion and update flags. transformModel and transformModels fold ResourceBO lists into
 * one model or a map keyed by productId, keeping only status 1 and routing each item by resource
 * type 1 to 7. Example images are packed into one string of "sequence@@id" pairs joined by "&&&".
 * getExampleMap unpacks that string and getExampleList orders it by sequence. equals compares the
 * id and the seven resource strings but not the two int flags.
 */
package com.ei.app.model;

import com.evletix.intserv.eproposal.bmodel.resource.ResourceBO;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.sys.util.ArraysUtils;
import com.sys.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Table(name = "ei_product_resource")
public class ProductResourceModel implements Serializable {

    private static final long serialVersionUID = 4152426291795884590L;

    /**
     * Primary key: a row holds the resources of one product.
     */
    @Column(column = "productId")
    @Id
    private String productId;
    /**
     * 封面图
     */
    @Column(column = "cover")
    private String cover;
    /**
     * 示例图
     */
    @Column(column = "example")
    private String example;
    /**
     * 条款
     */
    @Column(column = "clause")
    private String clause;
    /**
     * 海报
     */
    @Column(column = "poster")
    private String poster;
    /**
     * 产品大图
     */
    @Column(column = "productBigImage")
    private String productBigImage;
    /**
     * 产品缩略图
     */
    @Column(column = "productSmallImage")
    private String productSmallImage;
    /**
     * 广告卡
     */
    @Column(column = "adCard")
    private String adCard;

    /**
     * 是否全部下载完成
     */
    @Column(column = "isCompleted")
    private int isCompleted;

    /**
     * 是否需要更新
     */
    @Column(column = "isNeedUpdate")
    private int isNeedUpdate;

	public Map<Integer, String> getExampleMap() {
		Map<Integer, String> resultMap = null;

		if (StringUtils.isBlank(this.getExample())) {
		} else {
			resultMap = new HashMap<Integer, String>();
			String[] examples = this.getExample().split("&&&");

			if (examples != null && examples.length > 0) {
				String[] map;

				for (String s : examples) {
					map = s.split("@@");
					resultMap.put(Integer.valueOf(map[0]), map[1]);
				}
			}
		}

		return resultMap;
	}

	/**
	 * A HashMap keeps no order, so the keys are sorted before reading: {2→b, 1→a} gives [a, b].
	 * Returns null when there are no examples.
	 */
	public List<String> getExampleList() {
		Map<Integer, String> resultMap = this.getExampleMap();
		List<String> resultList = null;

		if (resultMap == null) {
		} else {
			Set<Integer> keySet = resultMap.keySet();
			Integer[] keys = new Integer[keySet.size()];
			keys = keySet.toArray(keys);

			Arrays.sort(keys);

			resultList = new ArrayList<String>();

			for (Integer k : keys) {
				resultList.add(resultMap.get(k));
			}
		}

		return resultList;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getClause() {
		return clause;
	}

	public void setClause(String clause) {
		this.clause = clause;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getProductBigImage() {
		return productBigImage;
	}

	public void setProductBigImage(String productBigImage) {
		this.productBigImage = productBigImage;
	}

	public String getProductSmallImage() {
		return productSmallImage;
	}

	public void setProductSmallImage(String productSmallImage) {
		this.productSmallImage = productSmallImage;
	}

	public String getAdCard() {
		return adCard;
	}

	public void setAdCard(String adCard) {
		this.adCard = adCard;
	}

	public int getIsCompleted() {
		return isCompleted;
	}

	public void setIsCompleted(int isCompleted) {
		this.isCompleted = isCompleted;
	}

	public int getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(int isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	/**
	 * Takes productId from the first element only and does not check the others. It returns null
	 * for an empty list or a blank first id. Types 1 and 3 to 7 overwrite earlier values, so the
	 * last item of a type wins.
	 */
	public static ProductResourceModel transformModel(List<ResourceBO> resultBo) {
		ProductResourceModel model;

		if (ArraysUtils.isEmpty(resultBo)) {
			model = null;
		} else {

			model = new ProductResourceModel();
			model.setProductId(resultBo.get(0).getProductId());

			if (StringUtils.isBlank(model.getProductId())) {
				model = null;
			} else {
				for (ResourceBO resourceBO : resultBo) {
					// status 1: resource in use
					if (1 == resourceBO.getStatus().intValue()) {
						switch (resourceBO.getResourcesType()) {
						case 1:
							model.setCover(resourceBO.getResourcesId());
							break;
						case 2:
							// The first example is stored as is and later ones are appended after
							// "&&&": sequence 1 with id a, then 2 with b, gives "1@@a&&&2@@b".
							if (StringUtils.isBlank(model.getExample())) {
								model.setExample(getExamplesString(resourceBO));
							} else {
								model.setExample(model.getExample() + "&&&" + getExamplesString(resourceBO));
							}
							break;
						case 3:
							model.setClause(resourceBO.getResourcesId());
							break;
						case 4:
							model.setPoster(resourceBO.getResourcesId());
							break;
						case 5:
							model.setProductBigImage(resourceBO.getResourcesId());
							break;
						case 6:
							model.setProductSmallImage(resourceBO.getResourcesId());
							break;
						case 7:
							model.setAdCard(resourceBO.getResourcesId());
							break;
						default:

							break;
						}
					}
				}
			}
		}

		return model;
	}

	/**
	 * Groups items by productId into one model per product. A blank productId on any item discards
	 * the whole map and returns null, as does an empty list. A model is created for each id even
	 * if none of its items has status 1, so an entry may hold only productId.
	 */
	public static HashMap<String, ProductResourceModel> transformModels(List<ResourceBO> resultBo) {
		HashMap<String, ProductResourceModel> resultMap;
		if (ArraysUtils.isEmpty(resultBo)) {
			resultMap = null;
		} else {
			resultMap = new HashMap<String, ProductResourceModel>();

			ProductResourceModel model;
			String productId;

			for (ResourceBO resourceBO : resultBo) {
				productId = resourceBO.getProductId();

				if (StringUtils.isBlank(productId)) {
					return null;
				} else {
					if (resultMap.containsKey(productId)) {
						model = resultMap.get(productId);
					} else {
						model = new ProductResourceModel();
						model.setProductId(productId);
						resultMap.put(productId, model);
					}

					// status 1: resource in use
					if (1 == resourceBO.getStatus().intValue()) {
						switch (resourceBO.getResourcesType()) {
						case 1:
							model.setCover(resourceBO.getResourcesId());
							break;
						case 2:
							// Appends with the same "&&&" packing as transformModel, so
							// getExampleMap can read models built either way.
							if (StringUtils.isBlank(model.getExample())) {
								model.setExample(getExamplesString(resourceBO));
							} else {
								model.setExample(model.getExample() + "&&&" + getExamplesString(resourceBO));
							}
							break;
						case 3:
							model.setClause(resourceBO.getResourcesId());
							break;
						case 4:
							model.setPoster(resourceBO.getResourcesId());
							break;
						case 5:
							model.setProductBigImage(resourceBO.getResourcesId());
							break;
						case 6:
							model.setProductSmallImage(resourceBO.getResourcesId());
							break;
						case 7:
							model.setAdCard(resourceBO.getResourcesId());
							break;
						default:
							break;
						}
					}
				}
			}
		}
		return resultMap;
	}

	/**
	 * Two models with the same resources but different isCompleted or isNeedUpdate values compare
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result;

		if (o == null) {
			result = false;
		} else if (o instanceof ProductResourceModel) {
			ProductResourceModel produ = (ProductResourceModel) o;

			if (!StringUtils.isEquals(produ.getProductId(), this.getProductId())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getCover(), this.getCover())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getExample(), this.getExample())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getClause(), this.getClause())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getPoster(), this.getPoster())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getProductBigImage(), this.getProductBigImage())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getProductSmallImage(), this.getProductSmallImage())) {
				result = false;
			} else if (!StringUtils.isEquals(produ.getAdCard(), this.getAdCard())) {
				result = false;
			} else {
				result = true;
			}

		} else {
			result = false;
		}

		return result;
	}

	private static String getExamplesString(ResourceBO resourceBO) {
		String cover = resourceBO.getSequense() + "@@" + resourceBO.getResourcesId();
		return cover;
	}
}
