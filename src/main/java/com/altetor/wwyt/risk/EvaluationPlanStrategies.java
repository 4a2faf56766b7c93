/*
 * Lists evaluation plan schedules, each constant pairing a lookup code with a display name, and
 * resolves a code back to its constant or name by a linear scan over values(), giving null when
 * nothing matches.
 */
package com.altetor.wwyt.risk;

public enum EvaluationPlanStrategies {

	YEAR("year", "每年一次"),
	HALF_YEAR("half-year", "半年一次"),
	SEASON("season","三个月一次"),
	MONTH("month", "每月一次"),
	WEEK("week","每周一次"),
	FIXED("fixed", "固定时间"),
	CHANGED("changed","该区域发生信息变更后");
	
	
	String code;
	
	String name;
	
	EvaluationPlanStrategies(String code, String name){
		this.code =code;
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
	
	/**
	 * A null code matches nothing and returns null, since equals is called on each constant's
	 * code, not on the argument.
	 */
	public static EvaluationPlanStrategies findByCode(String code){
		EvaluationPlanStrategies[] values = EvaluationPlanStrategies.values();
		for(EvaluationPlanStrategies e : values){
			if(e.getCode().equals(code)){
				return e;
			}
		}
		return null;
	}
	
	public static String findNameByCode(String code){
		EvaluationPlanStrategies e = EvaluationPlanStrategies.findByCode(code);
		if(e == null){
			return null;
		}else{
			return e.name;
		}
	}
	
	
}
