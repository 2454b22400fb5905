/*
 * Serves a single SQLite table through the content provider interface, addressed either as the
 * whole collection or as one row by its numeric last path segment. Incoming URIs are resolved by a
 * static UriMatcher into enum constants holding the table name and MIME type. Every operation then
 * uses one writable database that getDatabase opens lazily and keeps. For row URIs the id is
 * placed first in both the selection and its arguments, so buildIdSelection and buildIdArgs must
 * change together. Insert, update, delete and bulkInsert notify observers of the request URI, and
 * query cursors watch that URI.
 */
package com.bradavia.android.weixin.cache.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * 微信内容数据库Provider类
 * 
 * 
 */
public final class RssMicronoProvider extends ContentProvider {

	static final boolean DEBUG = false;

	/** 数据库名称 */
	protected static final String DATABASE_NAME = "RssMicronoProvider.db";

	/** 日志标签 */
	private static final String TAG = RssMicronoProvider.class.getSimpleName();

	/** Authority名称 */
	public static final String AUTHORITY = "com.bradavia.android.weixin.provider.RssMicronoProvider";

	/** 数据库的版本号 */
	public static final int DATABASE_VERSION = 1;

	/** Uri匹配器 */
	private static final UriMatcher URI_MATCHER;

	/**
	 * 数据库帮助类
	 */
	private class RssMicronoDbHelper extends SQLiteOpenHelper {

		RssMicronoDbHelper(Context context, String name) {
			super(context, name, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d(TAG, "Creating RssMicronoProvider database");
			// SQLiteOpenHelper calls this only when the database file is created, on the first
			// getWritableDatabase call.
			RssMicronoContent.RssMicronoTable.createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Runs when the stored version is lower than DATABASE_VERSION, so bumping that
			// constant triggers the upgrade.
			RssMicronoContent.RssMicronoTable
					.upgradeTable(db, oldVersion, newVersion);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
		}
	}

	/**
	 * RssMicronoUri的Uri枚举,定义程序可处理的Uri
	 */
	private enum RssMicronoUri {

		/** RssMicronoInfo具体的Uri */
		RSS_MICRONO("rssMicrono", "rssMicrono",
				"vnd.android.cursor.dir/rssmicrono-rssmicrono"), 
				/**
				 * "#" accepts only digits, so ".../rssMicrono/9" resolves here and a non-numeric
				 * tail matches nothing. Both shapes share one table.
				 */
				RSS_MICRONO_ID("rssMicrono/#","rssMicrono",
						"vnd.android.cursor.item/rssmicrono-rssmicrono");

		/** Uri基础映射的表模式 */
		private String tableName;

		/** 请求的ContentType. */
		private String contentType;

		/**
		 * 初始化RssMicronoUri的枚举
		 * 
		 * @param path
		 *            Uri的匹配字符串
		 * @param tableName
		 *            Uri基础的Table
		 * @param contentType
		 *            请求的ContentType.
		 */
		private RssMicronoUri(String path, String tableName,
				String contentType) {
			this.tableName = tableName;
			this.contentType = contentType;
			// The match code is the ordinal, which getUriType relies on to index the constants.
			// URI_MATCHER must be created before this runs.
			URI_MATCHER.addURI(AUTHORITY, path, this.ordinal());
		}

		/**
		 * 获取Uri的Table模式
		 * 
		 * @return
		 */
		String getTableName() {
			return tableName;
		}

		/**
		 * 获取请求的ContentType.
		 * 
		 * @return
		 */
		String getContentType() {
			return contentType;
		}
	}

	/**
	 * 初始化静态变量及方法
	 */
	static {
		// 用于在代码中检验ContentProvider的完整性
		Uri.parse("content://" + AUTHORITY + "/integrityCheck");

		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

		// Calling values() initializes the enum and so registers its paths. It has to follow the
		// matcher assignment to avoid a null field.
		RssMicronoUri.values();
	}

	private static RssMicronoUri getUriType(Uri uri) {

		int code = URI_MATCHER.match(uri);
		if (code < 0) {
			// An unregistered URI gives NO_MATCH (-1) and stops here.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// For example, ".../rssMicrono/9" yields code 1, which is RSS_MICRONO_ID.
		return RssMicronoUri.class.getEnumConstants()[code];
	}

	/** 数据库 */
	private SQLiteDatabase database;

	/**
	 * 创建数据库
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public synchronized SQLiteDatabase getDatabase(Context context) {
		// 这里可以增加数据库算法，进行加密处理
		if (database == null || !database.isOpen()) {
			// The database is reopened only when none is held or the held one was closed.
			// Synchronization keeps concurrent callers from opening two.
			database = new RssMicronoDbHelper(context, DATABASE_NAME).getWritableDatabase();

			if (database != null) {
				database.setLockingEnabled(true);
			}
		}

		return database;
	}

	@Override
	public boolean onCreate() {
		// Opening is deferred until the first operation calls getDatabase.
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		RssMicronoUri rssMicronoUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		int rowsDeleted = -1;

		switch (rssMicronoUri) {
		case RSS_MICRONO:
			rowsDeleted = db.delete(rssMicronoUri.getTableName(),
					selection, selectionArgs);
			break;
		case RSS_MICRONO_ID:
			// The segments of ".../rssMicrono/9" are ["rssMicrono", "9"], so index 1 is the id.
			String id = uri.getPathSegments().get(1);

			rowsDeleted = db.delete(rssMicronoUri.getTableName(),
					buildIdSelection(selection),
					buildIdArgs(id, selectionArgs));

			break;
		default:
			break;
		}

		// The notification is sent even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {

		return getUriType(uri).getContentType();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		RssMicronoUri rssMicronoUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		long rowId = 0;
		switch (rssMicronoUri) {
		// Only the collection URI takes inserts; the id URI throws in the default branch.
		case RSS_MICRONO:
			rowId = db
					.insert(rssMicronoUri.getTableName(), "foo", values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		Uri itemUri = null;
		// A failed insert returns -1 and the method returns null. Otherwise rowId 9 on
		// ".../rssMicrono" yields ".../rssMicrono/9".
		if (rowId != -1) {
			itemUri = ContentUris.withAppendedId(uri, rowId);
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return itemUri;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {

		SQLiteDatabase db = getDatabase(getContext());
		db.beginTransaction();
		try {
			final int size = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[size];
			for (int i = 0; i < size; i++) {
				// Operations run back through this provider, and the results array lets an
				// operation refer back to earlier results.
				results[i] = operations.get(i).apply(this, results, i);
				// When contended, this may commit progress and start a new transaction, limiting
				// what a later failure rolls back.
				db.yieldIfContendedSafely();
			}
			db.setTransactionSuccessful();
			return results;
		} finally {
			// Reaching this without setTransactionSuccessful rolls back the batch.
			db.endTransaction();
		}

	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {

		int rowsAffected = 0;

		RssMicronoUri rssMicronoUri = getUriType(uri);

		Context context = getContext();

		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();

		SQLiteStatement insertStmt = null;
		try {

			switch (rssMicronoUri) {
			case RSS_MICRONO:
				// The INSERT is compiled once and reused for every row inside the one transaction.
				insertStmt = db
						.compileStatement(RssMicronoContent.RssMicronoTable.getInsertSql());

				for (ContentValues values : valuesArray) {
					RssMicronoContent.RssMicronoTable.bindValues(insertStmt, values);

					insertStmt.execute();
					// Clearing the bindings prevents a value bound for one row from carrying into
					// a following row that lacks that column.
					insertStmt.clearBindings();
				}

				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

			db.setTransactionSuccessful();

			// The count returned is the array length. An empty array returns 0 and still notifies,
			// and an exception skips the notification.
			rowsAffected = valuesArray.length;
		} finally {
			if (insertStmt != null) {
				insertStmt.close();
			}
			db.endTransaction();
		}

		context.getContentResolver().notifyChange(uri, null);

		return rowsAffected;

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;

		RssMicronoUri rssMicronoUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		switch (rssMicronoUri) {
		case RSS_MICRONO:
			cursor = db.query(rssMicronoUri.getTableName(),
					projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case RSS_MICRONO_ID:

			String id = uri.getPathSegments().get(1);

			cursor = db.query(rssMicronoUri.getTableName(), projection,
					buildIdSelection(selection), buildIdArgs(id, selectionArgs),
					null, null, sortOrder);
			break;
		default:
			break;
		}

		// Registration makes the cursor respond to notifyChange on this URI. Temporary providers
		// skip it.
		if (cursor != null && !isTemporary()) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	private String buildIdSelection(String selection) {
		StringBuilder sb = new StringBuilder(256);

		// The id placeholder always leads, to line up with index 0 of buildIdArgs.
		sb.append("_id");
		sb.append(" = ?");

		if (selection != null) {
			// The caller's clause is parenthesized so that its OR terms stay grouped. For example,
			// "a = ? OR b = ?" becomes "_id = ? AND (a = ? OR b = ?)".
			sb.append(" AND (");
			sb.append(selection);
			sb.append(')');
		}

		return sb.toString();
	}

	private String[] buildIdArgs(String id, String[] selectionArgs) {
		String[] idArgs;

		if (selectionArgs == null) {
			idArgs = new String[] { id };
		} else {
			int argCount = selectionArgs.length;
			idArgs = new String[argCount + 1];

			// For id "9" and args {"k"}, the result is {"9", "k"}.
			idArgs[0] = id;
			System.arraycopy(selectionArgs, 0, idArgs, 1, argCount);
		}

		return idArgs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		RssMicronoUri rssMicronoUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		int rowsUpdated = -1;

		switch (rssMicronoUri) {
		case RSS_MICRONO:
			rowsUpdated = db.update(rssMicronoUri.getTableName(), values,
					selection, selectionArgs);
			break;
		case RSS_MICRONO_ID:
			String id = uri.getPathSegments().get(1);

			rowsUpdated = db.update(rssMicronoUri.getTableName(), values,
					buildIdSelection(selection),
					buildIdArgs(id, selectionArgs));

			break;
		default:
			break;
		}

		// Observers are notified regardless of how many rows were updated.
		getContext().getContentResolver().notifyChange(uri, null);

		return rowsUpdated;
	}
}
