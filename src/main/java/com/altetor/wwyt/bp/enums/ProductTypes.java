/*
 * Enumerates three product categories, each with a short code and a display name, and maps between
 * them; findNameByCode builds on findByCode, and every lookup returns null when nothing matches.
 */
package com.altetor.wwyt.bp.enums;

public enum ProductTypes {

	//成品 中间品 生产原料
	FINAL_PRODUCT("fp","最终产品"),MIDDLE_PRODUCT("mid","中间产品"),PRODUCT_MATIRIAL("pm","生产原料");

	private String code;

	private String name;

	private ProductTypes(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static ProductTypes findByName(String name) {
		ProductTypes[] values = ProductTypes.values();
		for (ProductTypes v : values) {
			if (v.getName().equals(name)) {
				return v;
			}
		}
		return null;
	}

	public static ProductTypes findByCode(String code) {
		ProductTypes[] values = ProductTypes.values();
		for (ProductTypes v : values) {
			// A null code matches nothing because equals(null) is false, so the method returns
			// null; for example "mid" yields MIDDLE_PRODUCT.
			if (v.getCode().equals(code)) {
				return v;
			}
		}
		return null;
	}
	public static String findNameByCode(String code) {
		ProductTypes productTypes = findByCode(code);
		return productTypes == null? null : productTypes.name;
	}

}
