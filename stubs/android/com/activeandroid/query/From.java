// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The body of a SELECT or DELETE on one model table. where/and clauses are joined with AND, and
 * their arguments are bound as SQL parameters. With a join, only the model table's columns are
 * selected ("News".*), so rows still map to the model and its Id wins.
 */
public final class From<M extends Model> {
    private final Class<M> type;
    private final boolean delete;
    private final List<Class<? extends Model>> joinTypes = new ArrayList<Class<? extends Model>>();
    private final StringBuilder joins = new StringBuilder();
    private final List<String> where = new ArrayList<String>();
    private final List<Object> arguments = new ArrayList<Object>();
    private String orderBy;

    From(Class<M> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public Join<M> join(Class<? extends Model> table) {
        return new Join<M>(this, table);
    }

    From<M> addJoin(Class<? extends Model> table, String condition) {
        joinTypes.add(table);
        joins.append(" JOIN ").append(TableInfo.quote(TableInfo.of(table).getTableName()))
                .append(" ON ").append(condition);
        return this;
    }

    public From<M> where(String clause, Object... args) {
        where.add(clause);
        if (args != null) {
            arguments.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From<M> and(String clause, Object... args) {
        return where(clause, args);
    }

    /** Ignored for DELETE, where SQLite does not allow it. */
    public From<M> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public String toSql() {
        String table = TableInfo.quote(TableInfo.of(type).getTableName());
        StringBuilder sql = new StringBuilder();
        if (delete) {
            sql.append("DELETE FROM ").append(table);
        } else {
            sql.append("SELECT ").append(joinTypes.isEmpty() ? "*" : table + ".*").append(" FROM ").append(table)
                    .append(joins);
        }
        for (int i = 0; i < where.size(); i++) {
            sql.append(i == 0 ? " WHERE (" : " AND (").append(where.get(i)).append(')');
        }
        if (!delete && orderBy != null && !orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }

    /** The selected rows; for a DELETE, an empty list once the rows are deleted. */
    public List<M> execute() {
        if (delete) {
            SQLiteUtils.execSql(toSql(), arguments.toArray());
            return new ArrayList<M>();
        }
        return SQLiteUtils.query(type, toSql(), arguments.toArray());
    }

    /** The first selected row or null; a DELETE deletes and returns null. */
    public M executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        List<M> rows = SQLiteUtils.query(type, toSql() + " LIMIT 1", arguments.toArray());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
