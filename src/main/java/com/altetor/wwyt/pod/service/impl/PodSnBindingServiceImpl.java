/*
 * Binds a person to a label SN and removes that binding. Both methods find matching bindings with
 * a Spring Data `Example` probe, where only the non-null fields of the probe are matched. Binding
 * rejects a person who is already bound and an SN that is already bound, throwing
 * `PodBizException`.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodSnBinding;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodSnBindingDao;
import com.altetor.wwyt.pod.service.PodSnBindingService;

import java.util.List;

import org.apache.shiro.util.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.stereotype.Service;

@Service
public class PodSnBindingServiceImpl implements PodSnBindingService {
    @Autowired
    private PodSnBindingDao podSnBindingDao;

    @Override
    public void employeeBindLabel(Long empId,String sn,String buildId) {
        PodSnBinding binding=new PodSnBinding();
        binding.setBinderId(empId);
        Example<PodSnBinding> example = Example.of(binding);
        // The first lookup matches on binder id alone, so any existing binding for this person
        // blocks a new one.
        List<PodSnBinding> empIdBindings = podSnBindingDao.findAll(example);
        if (!CollectionUtils.isEmpty(empIdBindings)) {
            throw new PodBizException("人员已被绑定");
        }
        //进行SN查询
        binding.setBinderId(null);
        example = Example.of(binding);
        binding.setSn(sn);
        List<PodSnBinding> snBindings = podSnBindingDao.findAll(example);
        if (!CollectionUtils.isEmpty(snBindings)) {
            throw new PodBizException("SN已被绑定");
        }
        // After both checks pass, the probe is filled with person, SN and building and saved as
        // the new binding.
        binding.setBinderId(empId);
        binding.setBuildId(buildId);
        podSnBindingDao.save(binding);

    }

    @Override
    public void employeeUnbindLabel(Long empId) {
        PodSnBinding podSnBinding = new PodSnBinding();
        podSnBinding.setBinderId(empId);
        Example<PodSnBinding> example = Example.of(podSnBinding);
        // Removes every binding of the person one by one; when none exist nothing happens.
        List<PodSnBinding> empIdBindings = podSnBindingDao.findAll(example);
        if (!CollectionUtils.isEmpty(empIdBindings)) {
            empIdBindings.forEach((binding) -> {
                podSnBindingDao.deleteById(binding.getId());
            });
        }

    }
}
