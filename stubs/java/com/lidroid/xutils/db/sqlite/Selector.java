// Stand-in for xUtils 2 (com.lidroid.xutils) Selector: a query over one entity table, read by the DbUtils stand-in.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where.setLength(0);
        args.clear();
        return and(column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = '"' + column + (desc ? "\" DESC" : "\"");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    public String getOrderBy() {
        return orderBy;
    }
}
