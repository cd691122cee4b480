/*
 * Extends Game into the serializable model for the games table, adding accessors, a hand-written
 * serialized form and the lookups the model framework calls. getModel_ and getModelList_ use the
 * annotations passed in to choose between fresh unsaved instances and rows read through
 * getLocalDBModel and getLocalDBModels. Those lookups resolve @name(value) markers, then run raw
 * SQL, a delete or a select. putModel_ writes back through putLocalDBModel, which saves the model,
 * deletes this row or deletes rows by a condition. Rows loaded by the query builder get a context
 * through rebind, and _exists separates fresh instances from stored ones.
 */
package com.zenberix.spfc.model;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.dspot.declex.api.localdb.LocalDBModel;
import com.dspot.declex.api.model.UseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Table(name = "games")
public final class Game_
    extends Game
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Set to true only while rebind runs on a row just loaded by the query builder, then reset to
     * false.
     */
    public boolean _fullInit = false;
    /**
     * Starts true, so instances made by the public constructor count as stored; the context
     * constructor sets it to false.
     */
    boolean _exists = true;
    /**
     * Not part of the serialized form, so it stays null after deserialization until rebind is
     * called.
     */
    private Context context_;

    /**
     * Instances built here keep _exists true and have no context until rebind is called.
     */
    public Game_() {
    }

    /**
     * A fresh, unsaved model; exists() reports false for it.
     */
    private Game_(Context context) {
        context_ = context;
        init_();
        _exists = false;
    }

    public static Game_ getInstance_(Context context) {
        return new Game_(context);
    }

    private void init_() {
    }

    /**
     * getLocalDBModel and getLocalDBModels call this on each row they load through the query
     * builder, binding it to the caller's context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVisitorImage() {
        return visitorImage;
    }

    public void setVisitorImage(String visitorImage) {
        this.visitorImage = visitorImage;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public Integer getVisitorGoals() {
        return visitorGoals;
    }

    public void setVisitorGoals(Integer visitorGoals) {
        this.visitorGoals = visitorGoals;
    }

    public Integer getHomeGoals() {
        return homeGoals;
    }

    public void setHomeGoals(Integer homeGoals) {
        this.homeGoals = homeGoals;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Writes thirteen values in a fixed order that readObject mirrors field for field. A new field
     * must be added at the same position in both methods; a different order makes the casts in
     * readObject fail, or silently swaps two values of the same type.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.writeObject(date);
        oos.writeObject(updated_at);
        oos.writeObject(visitorImage);
        oos.writeObject(remote_id);
        oos.writeObject(created_at);
        oos.writeObject(tournament);
        oos.writeObject(place);
        oos.writeObject(homeImage);
        oos.writeObject(visitor);
        oos.writeObject(visitorGoals);
        oos.writeObject(homeGoals);
        oos.writeObject(home);
        // The row id is written last and restored through setId, so a deserialized copy carries
        // the same id.
        oos.writeObject(getId());
    }

    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        // A null written for any field reads back as null, because each cast accepts null.
        date = ((String) ois.readObject());
        updated_at = ((String) ois.readObject());
        visitorImage = ((String) ois.readObject());
        remote_id = ((Long) ois.readObject());
        created_at = ((String) ois.readObject());
        tournament = ((String) ois.readObject());
        place = ((String) ois.readObject());
        homeImage = ((String) ois.readObject());
        visitor = ((String) ois.readObject());
        visitorGoals = ((Integer) ois.readObject());
        homeGoals = ((Integer) ois.readObject());
        home = ((String) ois.readObject());
        setId(((Long) ois.readObject()));
    }

    public boolean exists() {
        return _exists;
    }

    private void ensureImports() {
    }

    /**
     * With UseModel in annQueries, the result is a fresh unsaved instance. Otherwise the first row
     * matching query and dbOrder is loaded, and a fresh instance is used when nothing matches, so
     * a returned model is never null. A delete query removes its rows and then also yields a fresh
     * instance.
     */
    public static Game_ getModel_(Context context, String query, String dbOrder, String dbField, List<Class<? extends Annotation>> annQueries) {
        Game_ _model = null;
        if (annQueries.contains(UseModel.class)) {
            _model = new Game_(context);
        } else {
            if (annQueries.contains(LocalDBModel.class)) {
                _model = getLocalDBModel(context, query, dbOrder);
                if (_model == null) {
                    _model = new Game_(context);
                }
            } else {
                _model = getLocalDBModel(context, query, dbOrder);
                if (_model == null) {
                    _model = new Game_(context);
                }
            }
        }
        return _model;
    }

    /**
     * With UseModel, placeholder models are built from query alone: the query is split on '$',
     * each count=N adds N fresh instances, and other keys are ignored. Example: "count=2$page=1"
     * yields two models, and an empty query yields an empty list.
     */
    public static List<Game_> getModelList_(Context context, String query, String dbOrder, String dbField, List<Class<? extends Annotation>> annQueries) {
        List<Game_> _list = null;
        if (annQueries.contains(UseModel.class)) {
            List<Game_> _models = new ArrayList<Game_>();
            if (!query.equals("")) {
                String[] params = query.split("\\$");
                for (String param : params) {
                    // A parameter without '=' makes indexOf return -1, so substring(0, -1) throws
                    // StringIndexOutOfBoundsException; a non-numeric count value makes parseInt
                    // throw NumberFormatException.
                    String paramKey = param.substring(0, param.indexOf("="));
                    String paramValue = param.substring((param.indexOf("=") + 1));
                    if (paramKey.equals("count")) {
                        for (int i = 0; i < Integer.parseInt(paramValue); i++) {
                            _models.add(new Game_(context));
                        }
                    }
                }
            }
            _list = _models;
        } else {
            if (annQueries.contains(LocalDBModel.class)) {
                _list = getLocalDBModels(context, query, dbOrder);
            } else {
                _list = getLocalDBModels(context, query, dbOrder);
                // Only this branch replaces a null or empty result with a new list; the
                // LocalDBModel branch returns the lookup's result as it is.
                if ((_list == null) || _list.isEmpty()) {
                    _list = new ArrayList<Game_>();
                }
            }
        }
        return _list;
    }

    /**
     * Returns this model after putLocalDBModel acts on field, with order passed as the ordering
     * text for a "delete ..." field; a failed save surfaces as a RuntimeException.
     */
    public Object putModel_(String field, String order, String value) {
        Object _result = new Object();
        if (_result!= null) {
            _result = putLocalDBModel(field, order);
        }
        return _result;
    }

    public void modelInit_(String query, String dbOrder, String dbField) {
    }

    /**
     * Returns the first row matching query, or null when nothing matches or the query is a delete.
     */
    private static Game_ getLocalDBModel(Context context, String query, String dbOrder) {
        Game_ _model = null;
        // Resolves "@name(value)" markers: "@db(...)" keeps its value, any other marker is dropped
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        // Example: "@db(home = 'A')@api(x)" becomes "home = 'A'". A marker's value ends at its
        // first ')', so a value that contains parentheses is cut there.
        while (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(dbOrder);
        // Unlike query, only the first marker in dbOrder is resolved; any later marker stays in
        // the text.
        if (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                dbOrder = dbOrder.replace(matcher.group(0), matcher.group(2));
            } else {
                dbOrder = dbOrder.replace(matcher.group(0), "");
            }
        }
        boolean delete = false;
        // The prefix test ignores case and surrounding spaces; "select ..." text runs verbatim as
        // SQL, and only the first row it returns is kept.
        if (query.toLowerCase().trim().startsWith("select ")) {
            List<Game_> _entities = SQLiteUtils.rawQuery(Game_.class, query, null);
            if (_entities.size() > 0) {
                _model = _entities.get(0);
            }
        } else {
            From dbSelect;
            if (query.toLowerCase().trim().startsWith("delete ")) {
                delete = true;
                dbSelect = new Delete().from(Game_.class);
                // Cuts off the seven-character "delete " prefix, so "delete home = 'A'" leaves
                // "home = 'A'" as the WHERE clause.
                query = query.substring(("delete ".length()));
            } else {
                dbSelect = new Select().from(Game_.class);
            }
            // With an empty condition the builder stays unfiltered, so a select returns a single
            // row from the whole table.
            if ((query!= null)&&(!query.equals(""))) {
                dbSelect = dbSelect.where(query);
            }
            if ((dbOrder!= null)&&(!dbOrder.equals(""))) {
                dbSelect = dbSelect.orderBy(dbOrder);
            }
            if (delete) {
                // Delete returns no row here, so _model stays null for delete queries.
                dbSelect.execute();
            } else {
                Game_ _model_ = ((Game_) dbSelect.executeSingle());
                if (_model_ != null) {
                    _model_._fullInit = true;
                    _model_.rebind(context);
                    _model_._fullInit = false;
                    _model = _model_;
                }
            }
        }
        return _model;
    }

    /**
     * "db-ignore" skips storage. "delete" removes this row by its id. A field starting with
     * "delete " removes every row matching that condition, with value as the order text. Anything
     * else saves this model and rethrows a failure as RuntimeException. Unless save throws, this
     * same instance is returned.
     */
    private Game_ putLocalDBModel(String field, String value) {
        Game_ _result = null;
        if (!field.equals("db-ignore")) {
            if (field.toLowerCase().trim().equals("delete")) {
                delete(Game_.class, getId());
            } else {
                if (field.toLowerCase().trim().startsWith("delete ")) {
                    getLocalDBModel(context_, field, value);
                } else {
                    try {
                        save();
                    } catch (Exception exSave) {
                        throw new RuntimeException(exSave);
                    }
                }
            }
        }
        _result = Game_.this;
        return _result;
    }

    /**
     * Uses the same marker resolution and query forms as getLocalDBModel but returns every
     * matching row. Rows loaded by the builder are bound to context, while rows from raw "select
     * ..." SQL are returned as the query gives them.
     */
    private static List<Game_> getLocalDBModels(Context context, String query, String dbOrder) {
        List<Game_> _models = null;
        // Resolves "@name(value)" markers: "@db(...)" keeps its value, any other marker is dropped
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // As in getLocalDBModel, only the first marker in dbOrder is resolved.
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(dbOrder);
        if (matcher.find()) {
            if (matcher.group(1).equals("db")) {
                dbOrder = dbOrder.replace(matcher.group(0), matcher.group(2));
            } else {
                dbOrder = dbOrder.replace(matcher.group(0), "");
            }
        }
        if (query.toLowerCase().trim().startsWith("select ")) {
            _models = SQLiteUtils.rawQuery(Game_.class, query, null);
        } else {
            From dbSelect;
            if (query.toLowerCase().trim().startsWith("delete ")) {
                dbSelect = new Delete().from(Game_.class);
                query = query.substring(("delete ".length()));
            } else {
                dbSelect = new Select().from(Game_.class);
            }
            if ((query!= null)&&(!query.equals(""))) {
                dbSelect = dbSelect.where(query);
            }
            if ((dbOrder!= null)&&(!dbOrder.equals(""))) {
                dbSelect = dbSelect.orderBy(dbOrder);
            }
            List<Game_> _entities = ((List<Game_> ) dbSelect.execute());
            for (Game_ _entity: _entities) {
                _entity._fullInit = true;
                _entity.rebind(context);
                _entity._fullInit = false;
            }
            _models = _entities;
        }
        return _models;
    }

}
