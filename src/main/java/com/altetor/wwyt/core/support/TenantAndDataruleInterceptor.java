/*
 * Hibernate StatementInspector that rewrites SQL before it runs, so that reads stay within the
 * tenant id and org code Context holds for the current thread. It acts only when Context's
 * filtering switch is on and at least one of those two values is set. For a simple SELECT on a
 * table that is not exempt, it adds a TENENT_ID equality and an ORG_CODE prefix LIKE for the FROM
 * table and its inner joins. UPDATE, DELETE and INSERT text is returned as given. Statements that
 * fail to parse are logged and run unchanged.
 */
package com.altetor.wwyt.core.support;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.List;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.LikeExpression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SubSelect;
import net.sf.jsqlparser.statement.update.Update;

import org.hibernate.resource.jdbc.spi.StatementInspector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantAndDataruleInterceptor implements StatementInspector{
	private static final Logger logger= LoggerFactory.getLogger(TenantAndDataruleInterceptor.class);
	/**
	 * Compared, ignoring case, with the first word of the FROM item. A query whose FROM table is
	 * listed gets no filter at all, not even on the tables it joins.
	 */
	private static List<String> freeTableNames = Lists.newArrayList();
	static {
		freeTableNames.add("wwyt_pod_area_alarm_event_area_ref");
		freeTableNames.add("wwyt_pod_area_alarm_shield_area_ref");
		freeTableNames.add("wwyt_pod_license");
		freeTableNames.add("wwyt_base_open_user");
		freeTableNames.add("wwyt_base_menu_function");
		freeTableNames.add("wwyt_base_type_group");
		freeTableNames.add("wwyt_base_type_group_item");
		freeTableNames.add("wwyt_base_login_account");
		freeTableNames.add("wwyt_pod_area_over_boundary_alarm_whitelist");
		freeTableNames.add("wwyt_pod_area_over_num_whitelist");
		freeTableNames.add("wwyt_base_contractor_recording");
		freeTableNames.add("wwyt_pod_num_alarm");
		freeTableNames.add("wwyt_bp_regulation_document_archive");
	}

	private static final String TENENT_ID="TENENT_ID";
	private static final String ORG_CODE="ORG_CODE";
	private static final String SPACE=" ";

	@Override
	public String inspect(String sqlText) {

		// The switch is on only after setCurrentUser or setTenentIdOrgCodeIntercept(true), so
		// queries on threads without a user pass through untouched.
		if (!Context.getTenentIdOrgCodeIntercept()) {
			return sqlText;
		}
		if(Context.getCurrentTenantId() == null && Context.getCurrentOrgCode() == null){
			return sqlText;
		}
		
		try {
			// Text starting with a brace, the JDBC escape form used for calls such as {call ...},
			// is not parsed.
			if (sqlText.startsWith("{")) {
				return sqlText;
			}
			Statement parse = CCJSqlParserUtil.parse(sqlText);
			String sql=sqlText;
			if(parse instanceof Select) {
				// Only a PlainSelect body is rewritten. UNION and other set operations come back
				// unchanged.
				if(((Select) parse).getSelectBody() instanceof PlainSelect){
					sql=parsePlainSelect(parse);
				}
				return sql;
			} else if(parse instanceof Update){

			} else if(parse instanceof Delete){

			} else if(parse instanceof Insert){
				Insert insert=(Insert) parse;
				List<Column> columns = insert.getColumns();
				boolean containTenentId=false;
				boolean containOrgCode=false;
				for (Column c : columns) {
					if (TENENT_ID.equalsIgnoreCase(c.getColumnName())
							||"tenent_id".equalsIgnoreCase(c.getColumnName())) {
						containTenentId=true;
					}
					if (ORG_CODE.equalsIgnoreCase(c.getColumnName())
							||"org_code".equalsIgnoreCase(c.getColumnName())) {
						containOrgCode=true;
					}
				}

				if (!containTenentId && Context.getCurrentTenantId() != null) {
					columns.add(new Column(TENENT_ID));
					insert.getColumns().add(new Column(TENENT_ID));
					((ExpressionList) insert.getItemsList()).getExpressions().add(new LongValue(Context.getCurrentTenantId()));
				}
				if (!containOrgCode && Context.getCurrentOrgCode() != null) {
					columns.add(new Column(ORG_CODE));
					insert.getColumns().add(new Column(ORG_CODE));
					((ExpressionList) insert.getItemsList()).getExpressions().add(new StringValue(Context.getCurrentOrgCode()));
				}
			} else {

			}

			return sqlText;
		}catch (JSQLParserException e){
			// A parse failure is only logged, and the statement then runs without any tenant
			// filter.
			logger.error(sqlText,e);
		}
		return sqlText;
	}

	/**
	 * 解析plainSelect
	 * @param parse
	 * @return
	 */
	protected String parsePlainSelect(Statement parse){
		PlainSelect plainSelect=(PlainSelect) ((Select) parse).getSelectBody();
		Expression where = plainSelect.getWhere();
		List<Join> joins = plainSelect.getJoins();

		FromItem fromItem = plainSelect.getFromItem();
		// An exempt or derived FROM table skips filtering for the whole select, joined tables
		// included.
		if(checkTableFree(fromItem)){
			return plainSelect.toString();
		}
		//判断where中是否包含
		boolean containsTenentIdAndOrgCode=false;
		if (where!=null) {
			// This is a case-sensitive substring test on the printed WHERE. For example, WHERE
			// TENENT_ID = 5 AND ORG_CODE LIKE 'A%' counts as already filtered, but lowercase
			// tenent_id does not.
			String s=where.toString();
			if (s.contains(TENENT_ID)&&s.contains(ORG_CODE)) {
				containsTenentIdAndOrgCode=true;
			}
		}
		// Filters are added for the FROM table and every join except left joins ("left join" and
		// "left outer join") and derived tables, each qualified by its alias.
		Expression condition = createExpressionForTable(where, plainSelect.getFromItem().getAlias());
		if(joins != null) {
			for (Join j : joins) {
				if(j.isLeft() || j.getRightItem() instanceof SubSelect){

				}else {
					// Each inner join's conditions are ANDed onto the running condition. A table
					// without an alias gets column names with no qualifier.
					condition = new AndExpression(condition, createExpressionForTable(where,j.getRightItem().getAlias()));
				}
			}
		}
		// Filters come first. With WHERE a = 1, tenant 5 and org A01, the result is TENENT_ID = 5
		// AND ORG_CODE LIKE 'A01%' AND a = 1.
		if(where == null){
			where = condition;
		}else{
			where = new AndExpression(condition, where);
		}
		// The combined WHERE is only set when the original lacks one of the two columns. When both
		// appear, the join filters are dropped as well.
		if (!containsTenentIdAndOrgCode) {
			plainSelect.setWhere(where);
		}
		String sql=plainSelect.toString();
		return sql;
	}

	/**
	 * 判断表是否是免租户免要rule的表
	 * @param fromItem
	 * @return
	 */
	private boolean checkTableFree(FromItem fromItem) {
		// A derived table has only the columns its select names, not TENENT_ID/ORG_CODE.
		if (fromItem instanceof SubSelect) {
			return true;
		}
		// A table with an alias prints as, for example, "wwyt_base_menu_function f", so the first
		// space-separated word is the table name. A schema-qualified name such as
		// db.wwyt_pod_license does not match the list.
		String[] items = fromItem.toString().split(SPACE);
		for(String tableName : freeTableNames){
			if(tableName.equalsIgnoreCase(items[0])){
				return true;
			}
		}
		return false;
	}

	private Expression createExpressionForTable(Expression where, Alias alias) {
		String tenantColumn = TENENT_ID;
		String orgCodeColumn = ORG_CODE;
		// With alias t the columns become t.TENENT_ID and t.ORG_CODE.
		if(alias != null){
			tenantColumn = alias.getName() + "." + tenantColumn;
			orgCodeColumn = alias.getName() + "." + orgCodeColumn;
		}

		EqualsTo equalsTo = new EqualsTo();

		if(Context.getCurrentTenantId() != null) {
			equalsTo.setLeftExpression(new Column(tenantColumn));
			equalsTo.setRightExpression(new LongValue(Context.getCurrentTenantId()));
		}

		LikeExpression likeExpression = new LikeExpression();
		// The org code is matched as a prefix. Org A01 gives ORG_CODE LIKE 'A01%', which matches
		// A01, A0102 and any other code starting with A01.
		if(StringUtil.notEmpty(Context.getCompanyCode())){
			likeExpression.setLeftExpression(new Column(orgCodeColumn));
			likeExpression.setRightExpression(new StringValue(Context.getCompanyCode()+"%"));
		}

		// Only the conditions that have a value: an empty one would print as "null = null".
		if (equalsTo.getLeftExpression() == null) {
			return likeExpression;
		}
		if (likeExpression.getLeftExpression() == null) {
			return equalsTo;
		}
		return new AndExpression(equalsTo,likeExpression);
	}
}
