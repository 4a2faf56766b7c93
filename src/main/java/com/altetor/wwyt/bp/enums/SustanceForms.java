/*
 * Enumerates three substance forms with ids 1 to 3 and display names, exposed through getters,
 * with lookups by name or id that return null when nothing matches.
 */
package com.altetor.wwyt.bp.enums;

/**
 * 物质形态
 * */
public enum SustanceForms {

    SOLID(1,"固态"), AIR(2,"气态"), LIQUID(3,"液态");

    private int id;

    private String name;

    SustanceForms(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    public static SustanceForms findByName(String name) {
        SustanceForms[] values = SustanceForms.values();
        for (SustanceForms v : values) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }
    /**
     * The Integer level is unboxed in the comparison, so a null argument throws
     * NullPointerException.
     */
    public static SustanceForms findById(Integer level) {
        SustanceForms[] values = SustanceForms.values();
        for (SustanceForms v : values) {
            if (v.getId() == level) {
                return v;
            }
        }
        return null;
    }

    public static String findNameById(Integer id) {
        // Guarding null here lets callers pass an unset id and get null back; id 0 also yields
        // null because the ids start at 1.
        if(id==null)return null;
        SustanceForms[] values = SustanceForms.values();
        for (SustanceForms v : values) {
            if (v.getId() == id) {
                return v.getName();
            }
        }
        return null;
    }

}
