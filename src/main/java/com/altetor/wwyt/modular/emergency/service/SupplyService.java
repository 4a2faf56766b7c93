/*
 * Contract for emergency supplies and their icons: save or update a supply, delete supplies by id,
 * list supplies with icon paths and list icons per tenant and org, and save, remove and look up
 * icons.
 */
package com.altetor.wwyt.modular.emergency.service;

import com.altetor.wwyt.modular.emergency.entity.Supply;
import com.altetor.wwyt.modular.emergency.entity.SupplyIcon;
import com.altetor.wwyt.modular.emergency.entity.SupplyVo;

import java.util.List;
import java.util.Optional;

public interface SupplyService {

	Supply addOrUpdateSupply(Supply supply);

	void deleteSupply(Long[] ids);

	List<SupplyVo> getSupply(Long tenentId, String orgCode);

	List<SupplyIcon> getIcons(Long tenentId, String orgCode);

	SupplyIcon saveIcon(SupplyIcon supplyIcon);

	void findSupplyByIconId(Long id);

	void dropIcon(Long id);

	/**
	 * Returns an Optional, so an icon id with no match yields an empty result instead of null.
	 */
	Optional<SupplyIcon> findIconByIconId(Long iconId);

    SupplyIcon getIcon(String path, Long tenentId, String orgCode);
}
