/*
 * Maps GuideFile objects to rows of the GUIDE_FILE SQLite table through greenDAO's AbstractDao,
 * keyed by the autoincrementing Long _id column. The Properties ordinals, the column order in
 * createTable, the statement slots in both bindValues overloads (ordinal + 1) and the cursor
 * columns in both readEntity overloads (offset + ordinal) all follow one sequence, so adding or
 * moving a field means editing all of them together, plus the GuideFile constructor's argument
 * order. On insert or update the base class calls bindValues, and after an insert it calls
 * updateKeyAfterInsert so the entity learns its new row id. Columns declared NOT NULL are bound
 * and read without null checks, while every other column maps SQL NULL to Java null in both
 * directions.
 */
package com.selvino.mobileir.mobileirparts.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * <b>类描述：</b> 用于保存文件信息的文件<br/>
 */
public class GuideFileDao extends AbstractDao<GuideFile, Long> {

    /**
     * Table name exposed to callers; the SQL strings in createTable and dropTable spell the same
     * name out literally, so a rename has to touch both places.
     */
    public static final String TABLENAME = "GUIDE_FILE";

    /**
     * Properties of entity GuideFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, primary-key flag and SQL
         * column name; only _id has the key flag set, which makes it the column greenDAO uses for
         * loading, updating and deleting by key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Name has a nullable Java type here, but createTable declares NAME as NOT NULL, and
         * bindValues and readEntity treat it as always present.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property VisName = new Property(2, String.class, "visName", false, "VIS_NAME");
        public final static Property Shottime = new Property(3, Long.class, "shottime", false, "SHOTTIME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        /**
         * The field and column spelling LONGTITUDE is used as is everywhere in this class, so
         * queries must use this constant rather than a corrected name.
         */
        public final static Property Longtitude = new Property(5, Double.class, "longtitude", false, "LONGTITUDE");
        public final static Property Latitude = new Property(6, Double.class, "latitude", false, "LATITUDE");
        public final static Property Storage_type = new Property(7, Integer.class, "storage_type", false, "STORAGE_TYPE");
        public final static Property Palette = new Property(8, Integer.class, "palette", false, "PALETTE");
        public final static Property Emiss = new Property(9, Integer.class, "emiss", false, "EMISS");
        public final static Property Trangemax = new Property(10, Integer.class, "trangemax", false, "TRANGEMAX");
        public final static Property Trangemin = new Property(11, Integer.class, "trangemin", false, "TRANGEMIN");
        public final static Property LogoType = new Property(12, Integer.class, "logoType", false, "LOGO_TYPE");
        public final static Property HighlowType = new Property(13, Integer.class, "highlowType", false, "HIGHLOW_TYPE");
        /**
         * Id at ordinal 14 is an ordinary int column named ID, separate from the _id primary key
         * at ordinal 0; its primitive type means it can never hold null.
         */
        public final static Property Id = new Property(14, int.class, "id", false, "ID");
        public final static Property Uid = new Property(15, int.class, "uid", false, "UID");
        public final static Property Mark = new Property(16, String.class, "mark", false, "MARK");
        public final static Property Md5 = new Property(17, String.class, "md5", false, "MD5");
        public final static Property File_type = new Property(18, Integer.class, "file_type", false, "FILE_TYPE");
        public final static Property File_name = new Property(19, String.class, "file_name", false, "FILE_NAME");
        public final static Property File_ext = new Property(20, String.class, "file_ext", false, "FILE_EXT");
        public final static Property File_size = new Property(21, Long.class, "file_size", false, "FILE_SIZE");
        public final static Property Thumb_mark = new Property(22, String.class, "thumb_mark", false, "THUMB_MARK");
        public final static Property Thumb_md5 = new Property(23, String.class, "thumb_md5", false, "THUMB_MD5");
        public final static Property Thumbs = new Property(24, String.class, "thumbs", false, "THUMBS");
        public final static Property Uploadtime = new Property(25, Long.class, "uploadtime", false, "UPLOADTIME");
        public final static Property Shownum = new Property(26, String.class, "shownum", false, "SHOWNUM");
        public final static Property Lastshowtime = new Property(27, String.class, "lastshowtime", false, "LASTSHOWTIME");
        public final static Property Description = new Property(28, String.class, "description", false, "DESCRIPTION");
        /**
         * The last three columns use lowercase SQL names, unlike the rest; the final Property
         * argument must match the name in createTable exactly, because query builders put it into
         * generated SQL.
         */
        public final static Property Devices_type = new Property(29, int.class, "devices_type", false, "devices_type");
        public final static Property Measure_mode_type = new Property(30, int.class, "measure_mode_type", false, "measure_mode_type");
        public final static Property Palette_name = new Property(31, String.class, "palette_name", false, "palette_name");
    }


    /**
     * Builds the DAO from the config greenDAO prepares for this table; the base class takes the
     * database and table metadata from it.
     */
    public GuideFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also attaches the owning DaoSession to the base class.
     */
    public GuideFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Property ordinals, so readEntity can read column offset +
        // n for property n; _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when it
        // is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"VIS_NAME\" TEXT," + // 2: visName
                "\"SHOTTIME\" INTEGER," + // 3: shottime
                "\"TYPE\" INTEGER," + // 4: type
                "\"LONGTITUDE\" REAL," + // 5: longtitude
                "\"LATITUDE\" REAL," + // 6: latitude
                "\"STORAGE_TYPE\" INTEGER," + // 7: storage_type
                "\"PALETTE\" INTEGER NOT NULL ," + // 8: palette
                "\"EMISS\" INTEGER," + // 9: emiss
                "\"TRANGEMAX\" INTEGER," + // 10: trangemax
                "\"TRANGEMIN\" INTEGER," + // 11: trangemin
                "\"LOGO_TYPE\" INTEGER NOT NULL ," + // 12: logoType
                "\"HIGHLOW_TYPE\" INTEGER NOT NULL ," + // 13: highlowType
                "\"ID\" INTEGER NOT NULL ," + // 14: id
                "\"UID\" INTEGER NOT NULL ," + // 15: uid
                "\"MARK\" TEXT," + // 16: mark
                "\"MD5\" TEXT NOT NULL ," + // 17: md5
                "\"FILE_TYPE\" INTEGER," + // 18: file_type
                "\"FILE_NAME\" TEXT," + // 19: file_name
                "\"FILE_EXT\" TEXT," + // 20: file_ext
                "\"FILE_SIZE\" INTEGER," + // 21: file_size
                "\"THUMB_MARK\" TEXT," + // 22: thumb_mark
                "\"THUMB_MD5\" TEXT," + // 23: thumb_md5
                "\"THUMBS\" TEXT," + // 24: thumbs
                "\"UPLOADTIME\" INTEGER," + // 25: uploadtime
                "\"SHOWNUM\" TEXT," + // 26: shownum
                "\"LASTSHOWTIME\" TEXT," + // 27: lastshowtime
                "\"DESCRIPTION\" TEXT," + // 28: description
                "\"devices_type\" INTEGER NOT NULL ," + // 29: devices_type
                "\"measure_mode_type\" INTEGER NOT NULL ," + // 30: measure_mode_type
                "\"palette_name\" TEXT);"); // 31: palette_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUIDE_FILE\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's Database wrapper; the SQLiteStatement overload below has an
     * identical body, and the two must be kept in step when fields change.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideFile entity) {
        // Clears earlier values first, because nullable fields are skipped rather than bound; if a
        // statement is reused, a skipped slot then reads as NULL instead of holding the previous
        // entity's value.
        stmt.clearBindings();
 
        // A new entity has a null _id, so slot 1 stays unbound (NULL) and SQLite assigns the next
        // row id; an entity with _id 7 binds 7 and writes to that row.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Name goes into slot 2 with no null check, matching the NOT NULL NAME column; callers
        // must set it before saving.
        stmt.bindString(2, entity.getName());
 
        String visName = entity.getVisName();
        if (visName != null) {
            stmt.bindString(3, visName);
        }
 
        Long shottime = entity.getShottime();
        if (shottime != null) {
            stmt.bindLong(4, shottime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        // Coordinates are stored with bindDouble into the REAL columns, slots 6 and 7, which match
        // ordinals 5 and 6.
        Double longtitude = entity.getLongtitude();
        if (longtitude != null) {
            stmt.bindDouble(6, longtitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(7, latitude);
        }
 
        Integer storage_type = entity.getStorage_type();
        if (storage_type != null) {
            stmt.bindLong(8, storage_type);
        }
        // Palette is bound with no null check because PALETTE is NOT NULL; slot 9 is its ordinal 8
        // plus one.
        stmt.bindLong(9, entity.getPalette());
 
        Integer emiss = entity.getEmiss();
        if (emiss != null) {
            stmt.bindLong(10, emiss);
        }
 
        Integer trangemax = entity.getTrangemax();
        if (trangemax != null) {
            stmt.bindLong(11, trangemax);
        }
 
        Integer trangemin = entity.getTrangemin();
        if (trangemin != null) {
            stmt.bindLong(12, trangemin);
        }
        // LOGO_TYPE, HIGHLOW_TYPE, ID and UID are all NOT NULL integer columns, so they are bound
        // directly into slots 13 to 16.
        stmt.bindLong(13, entity.getLogoType());
        stmt.bindLong(14, entity.getHighlowType());
        stmt.bindLong(15, entity.getId());
        stmt.bindLong(16, entity.getUid());
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(17, mark);
        }
        // MD5 is NOT NULL and bound without a check, so the entity needs an md5 value before it is
        // inserted.
        stmt.bindString(18, entity.getMd5());
 
        Integer file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindLong(19, file_type);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(20, file_name);
        }
 
        String file_ext = entity.getFile_ext();
        if (file_ext != null) {
            stmt.bindString(21, file_ext);
        }
 
        Long file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindLong(22, file_size);
        }
 
        String thumb_mark = entity.getThumb_mark();
        if (thumb_mark != null) {
            stmt.bindString(23, thumb_mark);
        }
 
        String thumb_md5 = entity.getThumb_md5();
        if (thumb_md5 != null) {
            stmt.bindString(24, thumb_md5);
        }
 
        String thumbs = entity.getThumbs();
        if (thumbs != null) {
            stmt.bindString(25, thumbs);
        }
 
        Long uploadtime = entity.getUploadtime();
        if (uploadtime != null) {
            stmt.bindLong(26, uploadtime);
        }
 
        String shownum = entity.getShownum();
        if (shownum != null) {
            stmt.bindString(27, shownum);
        }
 
        String lastshowtime = entity.getLastshowtime();
        if (lastshowtime != null) {
            stmt.bindString(28, lastshowtime);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(29, description);
        }
        // devices_type and measure_mode_type are primitive, NOT NULL columns and always bound, so
        // an unset value is stored as whatever the entity holds.
        stmt.bindLong(30, entity.getDevices_type());
        stmt.bindLong(31, entity.getMeasure_mode_type());
        // palette_name is the last field: ordinal 31 gives slot 32, the highest index in the
        // statement.
        String palette_name = entity.getPalette_name();
        if (palette_name != null) {
            stmt.bindString(32, palette_name);
        }
    }

    /**
     * Same binding for the plain Android SQLiteStatement that the base class may use instead of
     * the Database wrapper; slot numbers and null handling match the overload above line for line.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideFile entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // As in the other overload, the NOT NULL fields in this body (name, palette, logoType,
        // highlowType, id, uid, md5, devices_type, measure_mode_type) are bound unconditionally.
        stmt.bindString(2, entity.getName());
 
        String visName = entity.getVisName();
        if (visName != null) {
            stmt.bindString(3, visName);
        }
 
        Long shottime = entity.getShottime();
        if (shottime != null) {
            stmt.bindLong(4, shottime);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        Double longtitude = entity.getLongtitude();
        if (longtitude != null) {
            stmt.bindDouble(6, longtitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(7, latitude);
        }
 
        Integer storage_type = entity.getStorage_type();
        if (storage_type != null) {
            stmt.bindLong(8, storage_type);
        }
        stmt.bindLong(9, entity.getPalette());
 
        Integer emiss = entity.getEmiss();
        if (emiss != null) {
            stmt.bindLong(10, emiss);
        }
 
        Integer trangemax = entity.getTrangemax();
        if (trangemax != null) {
            stmt.bindLong(11, trangemax);
        }
 
        Integer trangemin = entity.getTrangemin();
        if (trangemin != null) {
            stmt.bindLong(12, trangemin);
        }
        stmt.bindLong(13, entity.getLogoType());
        stmt.bindLong(14, entity.getHighlowType());
        stmt.bindLong(15, entity.getId());
        stmt.bindLong(16, entity.getUid());
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(17, mark);
        }
        stmt.bindString(18, entity.getMd5());
 
        Integer file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindLong(19, file_type);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(20, file_name);
        }
 
        String file_ext = entity.getFile_ext();
        if (file_ext != null) {
            stmt.bindString(21, file_ext);
        }
 
        Long file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindLong(22, file_size);
        }
 
        String thumb_mark = entity.getThumb_mark();
        if (thumb_mark != null) {
            stmt.bindString(23, thumb_mark);
        }
 
        String thumb_md5 = entity.getThumb_md5();
        if (thumb_md5 != null) {
            stmt.bindString(24, thumb_md5);
        }
 
        String thumbs = entity.getThumbs();
        if (thumbs != null) {
            stmt.bindString(25, thumbs);
        }
 
        Long uploadtime = entity.getUploadtime();
        if (uploadtime != null) {
            stmt.bindLong(26, uploadtime);
        }
 
        String shownum = entity.getShownum();
        if (shownum != null) {
            stmt.bindString(27, shownum);
        }
 
        String lastshowtime = entity.getLastshowtime();
        if (lastshowtime != null) {
            stmt.bindString(28, lastshowtime);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(29, description);
        }
        stmt.bindLong(30, entity.getDevices_type());
        stmt.bindLong(31, entity.getMeasure_mode_type());
        String palette_name = entity.getPalette_name();
        if (palette_name != null) {
            stmt.bindString(32, palette_name);
        }
    }

    /**
     * Reads only the key column; offset is where this table's columns start in the cursor row, so
     * it is 0 for a plain query on this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column returns null instead of 0, so a missing key is not mistaken for row id
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GuideFile readEntity(Cursor cursor, int offset) {
        // Reads column offset + n for property n; with offset 5, for example, name comes from
        // column 6 and palette_name from column 36. Nullable columns are checked with isNull,
        // while NOT NULL ones are read directly, and the arguments must follow the GuideFile
        // constructor's parameter order.
        GuideFile entity = new GuideFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // visName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // shottime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // longtitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // storage_type
            cursor.getInt(offset + 8), // palette
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // emiss
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // trangemax
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // trangemin
            cursor.getInt(offset + 12), // logoType
            cursor.getInt(offset + 13), // highlowType
            cursor.getInt(offset + 14), // id
            cursor.getInt(offset + 15), // uid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mark
            cursor.getString(offset + 17), // md5
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // file_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // file_name
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // file_ext
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // file_size
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // thumb_mark
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // thumb_md5
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // thumbs
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // uploadtime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // shownum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lastshowtime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // description
            cursor.getInt(offset + 29), // devices_type
            cursor.getInt(offset + 30), // measure_mode_type
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // palette_name
        );
        // Returns a new object; any caching of it by key is left to the base class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GuideFile entity, int offset) {
        // Refills an existing entity from the cursor instead of building a new one, which lets
        // greenDAO refresh an entity in place; it uses the same offset + ordinal mapping as the
        // constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Name and md5 are read with getString and no null check, in line with their NOT NULL
        // columns.
        entity.setName(cursor.getString(offset + 1));
        entity.setVisName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShottime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLongtitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStorage_type(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Palette is read with getInt directly, since its column is NOT NULL.
        entity.setPalette(cursor.getInt(offset + 8));
        entity.setEmiss(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTrangemax(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTrangemin(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLogoType(cursor.getInt(offset + 12));
        entity.setHighlowType(cursor.getInt(offset + 13));
        entity.setId(cursor.getInt(offset + 14));
        entity.setUid(cursor.getInt(offset + 15));
        entity.setMark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMd5(cursor.getString(offset + 17));
        entity.setFile_type(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setFile_name(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFile_ext(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFile_size(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setThumb_mark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setThumb_md5(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setThumbs(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUploadtime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setShownum(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLastshowtime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDescription(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // These two primitive fields come from NOT NULL columns, so getInt is used with no null
        // check.
        entity.setDevices_type(cursor.getInt(offset + 29));
        entity.setMeasure_mode_type(cursor.getInt(offset + 30));
        entity.setPalette_name(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GuideFile entity, long rowId) {
        // Writes the row id SQLite produced back into the entity, so a freshly inserted entity
        // with a null _id gets, for example, 42 and later updates and deletes target row 42.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GuideFile entity) {
        // Returns null for a null entity as well as for an unsaved one whose _id is still null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GuideFile entity) {
        // Treats an entity as already stored once its _id is set; unlike getKey, it dereferences
        // the entity without a null check.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO this entity can be changed after loading, so it may update
        // rows and refresh objects through the three-argument readEntity.
        return true;
    }
    
}
