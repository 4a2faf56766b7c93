/*
 * Imports a permission spreadsheet into menu-function records in one transaction. Rows are read
 * into beans and indexed by name. A first pass sets each row's depth from its parent chain and
 * marks any non-button parent as a folder. A second pass saves every row with a role link for role
 * id 1, and a third attaches each saved record to its parent's record. Any exception is caught,
 * the transaction is marked rollback-only, and a failure result with code 101 is returned.
 */
package com.altetor.wwyt.core.test;

import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseMenuFunction;
import com.altetor.wwyt.core.entity.BaseRoleMenuFunction;
import com.altetor.wwyt.core.repository.BaseMenuFunctionDao;
import com.altetor.wwyt.core.repository.BaseRoleMenuFunctionDao;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("test2")
@RequestMapping("/test2")
public class AuthorityController {
    @Autowired
    private BaseMenuFunctionDao menuFunctionDao;
    @Autowired
    private BaseRoleMenuFunctionDao roleMenuFunctionDao;
    /**
     * Rows are saved in sheet order, so a child may be saved before its parent; parent links are
     * set in a later pass because ids exist only after save.
     */
    @ResponseBody
    @RequestMapping("import-authority")
    @Transactional
    public ResultBean queryForEdit(){
        try {
            ImportParams params=new ImportParams();
            List<AuthoriImportTestBean> result = ExcelImportUtil.importExcel(new File("/Users/devuser/Documents/工作/示例公司/项目/2019/11五位一体平台/05开发/权限字段整理2019-12-09.xlsx"), AuthoriImportTestBean.class, params);
            for (int i = 0; i < result.size(); i++) {
                System.out.println(ReflectionToStringBuilder.toString(result.get(i)));
            }
            // If two rows share a name, the later row replaces the earlier one here, so children
            // resolve to the later row.
            Map<String,AuthoriImportTestBean> nameMap=new HashMap<>();
            for (AuthoriImportTestBean b:result){
                nameMap.put(b.getName(),b);
                if(b.getParentName()==null){
                    b.setDepth(1);
                }
                // Every non-button type starts as menu; a row that turns out to have a non-button
                // child is raised to folder in the next loop.
                if (!"button".equals(b.getType())){
                    b.setType("menu");
                }
            }
            // Depth is counted along the parent chain, so a parent row may appear anywhere in the
            // sheet.
            for (AuthoriImportTestBean b:result) {
                if (b.getParentName()!=null){
                    AuthoriImportTestBean parent = nameMap.get(b.getParentName());
                    if (parent != null) {
                        // For example, C under B under A gets depth 3.
                        b.setDepth(depthOf(b, nameMap));
                        if (!"button".equals(b.getType())) {
                            parent.setType("folder");
                        }
                    }else{
                        // An unknown parent name aborts the import before any row is saved.
                        throw new IllegalStateException(b.getName()+"未找到父节点");
                    }
                }
            }
            for (AuthoriImportTestBean b:result){
                BaseMenuFunction f = new BaseMenuFunction();
                f.setName(b.getName());
                f.setDepth(b.getDepth());
                f.setPerm(b.getPerm());
                f.setType(b.getType());
                f.setUrl(b.getPath());
                menuFunctionDao.save(f);
                BaseRoleMenuFunction bmf=new BaseRoleMenuFunction();
                // Each imported row is granted to role id 1, using the id assigned by the save
                // just above.
                bmf.setRoleId(1L);
                bmf.setMenuId(f.getId());
                b.setId(f.getId());
                roleMenuFunctionDao.save(bmf);
                b.setEntity(f);
            }
            for (AuthoriImportTestBean b : result) {
                AuthoriImportTestBean parent = nameMap.get(b.getParentName());
                if (parent != null) {
                    // getOne takes the parent's id from the earlier save pass.
                    b.getEntity().setParent(menuFunctionDao.getOne(parent.getId()));
                    menuFunctionDao.save(b.getEntity());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // The exception is swallowed here, so without this call the transaction would commit
            // whatever rows were already saved.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultBean.fail(101, "导入失败:" + e.getMessage());
        }
        return ResultBean.success("导入成功");
    }

    /**
     * Counts levels up the parent chain, stopping at a missing parent or once depth passes the row
     * count; with two rows naming each other as parent, depth goes 1, 2, 3 and stops.
     */
    private static int depthOf(AuthoriImportTestBean b, Map<String, AuthoriImportTestBean> nameMap) {
        int depth = 1;
        AuthoriImportTestBean p = b;
        while (p.getParentName() != null && nameMap.get(p.getParentName()) != null && depth <= nameMap.size()) {
            p = nameMap.get(p.getParentName());
            depth++;
        }
        return depth;
    }

}
