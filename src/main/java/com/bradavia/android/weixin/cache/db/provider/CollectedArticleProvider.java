/*
 * Serves one SQLite table through the content provider interface under two URI shapes: the whole
 * collection, or one row picked by a numeric id in the last path segment. Each request is matched
 * by the static UriMatcher to an enum constant that supplies the table name and MIME type. The
 * request then runs against a single writable database that getDatabase opens lazily and every
 * method shares. Row requests merge the id into the caller's filter through buildIdSelection and
 * buildIdArgs, which must stay in step. Insert, update, delete and bulkInsert notify observers of
 * the request URI when they return, and query cursors listen on that same URI.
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
public final class CollectedArticleProvider extends ContentProvider {

	static final boolean DEBUG = false;

	/** 数据库名称 */
	protected static final String DATABASE_NAME = "CollectedArticleProvider.db";

	/** 日志标签 */
	private static final String TAG = CollectedArticleProvider.class.getSimpleName();

	/** Authority名称 */
	public static final String AUTHORITY = "com.bradavia.android.weixin.provider.CollectedArticleProvider";

	/** 数据库的版本号 */
	public static final int DATABASE_VERSION = 1;

	/** Uri匹配器 */
	private static final UriMatcher URI_MATCHER;

	/**
	 * 数据库帮助类
	 */
	private class CollectedArticleDbHelper extends SQLiteOpenHelper {

		CollectedArticleDbHelper(Context context, String name) {
			super(context, name, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d(TAG, "Creating CollectedArticleProvider database");
			// SQLiteOpenHelper calls this only when the database file does not yet exist, so the
			// table is created once, on the first getWritableDatabase call.
			CollectedArticleContent.CollectedArticleTable.createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Runs when the stored schema version is lower than DATABASE_VERSION, so raising that
			// constant is what triggers the delegated upgrade.
			CollectedArticleContent.CollectedArticleTable
					.upgradeTable(db, oldVersion, newVersion);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
		}
	}

	/**
	 * CollectedArticle的Uri枚举,定义程序可处理的Uri
	 */
	private enum CollectedArticleUri {

		/** CollectedArticle具体的Uri */
		COLLECTED_ARTICLE("collectedArticle", "collectedArticle",
						"vnd.android.cursor.dir/collectedarticle-collectedarticle"), 
						/**
						 * The "#" wildcard matches only a numeric segment, so
						 * "collectedArticle/abc" finds no match, while "collectedArticle/5"
						 * resolves here. Both constants point at the same table.
						 */
						COLLECTED_ARTICLE_ID("collectedArticle/#","collectedArticle",
								"vnd.android.cursor.item/collectedarticle-collectedarticle");

		/** Uri基础映射的表模式 */
		private String tableName;

		/** 请求的ContentType. */
		private String contentType;

		/**
		 * 初始化CollectedArticleUri的枚举
		 * 
		 * @param path
		 *            Uri的匹配字符串
		 * @param tableName
		 *            Uri基础的Table
		 * @param contentType
		 *            请求的ContentType.
		 */
		private CollectedArticleUri(String path, String tableName,
				String contentType) {
			this.tableName = tableName;
			this.contentType = contentType;
			// Each constant registers its own path with its ordinal as the match code, which lets
			// getUriType map a code straight back to the constant. This needs URI_MATCHER to exist
			// before the enum is first initialized.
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

		// Touching values() forces the enum to initialize, and its constructors fill the matcher.
		// This call must stay after the matcher is assigned, or addURI would run on a null field.
		CollectedArticleUri.values();
	}

	private static CollectedArticleUri getUriType(Uri uri) {

		int code = URI_MATCHER.match(uri);
		if (code < 0) {
			// UriMatcher returns NO_MATCH (-1) for paths that are not registered, so every public
			// entry point rejects a foreign URI here before it touches the database.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The match code is the ordinal, so indexing the constants array recovers the enum. For
		// example, ".../collectedArticle/7" gives code 1, which is COLLECTED_ARTICLE_ID.
		return CollectedArticleUri.class.getEnumConstants()[code];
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
			// Opens the database only when none is held or the held one was closed, so later calls
			// reuse one connection. The method is synchronized so that concurrent first calls do
			// not open two.
			database = new CollectedArticleDbHelper(context, DATABASE_NAME).getWritableDatabase();

			if (database != null) {
				database.setLockingEnabled(true);
			}
		}

		return database;
	}

	@Override
	public boolean onCreate() {
		// The database is not opened here; the first query or write opens it through getDatabase.
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		CollectedArticleUri collectedArticleUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		int rowsDeleted = -1;

		switch (collectedArticleUri) {
		case COLLECTED_ARTICLE:
			rowsDeleted = db.delete(collectedArticleUri.getTableName(),selection,
					selectionArgs);
			break;
		case COLLECTED_ARTICLE_ID:
			// The path segments of ".../collectedArticle/7" are ["collectedArticle", "7"], so
			// index 1 is the row id.
			String id = uri.getPathSegments().get(1);

			rowsDeleted = db.delete(collectedArticleUri.getTableName(),
					buildIdSelection(selection),
					buildIdArgs(id, selectionArgs));

			break;
		default:
			break;
		}

		// Observers are notified even when no row was removed.
		getContext().getContentResolver().notifyChange(uri, null);

		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {

		return getUriType(uri).getContentType();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		CollectedArticleUri collectedArticleUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		long rowId = 0;
		switch (collectedArticleUri) {
		case COLLECTED_ARTICLE:
			// Only the collection URI accepts inserts; an id URI falls to the default branch and
			// throws.
			rowId = db.insert(collectedArticleUri.getTableName(),"foo", values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		Uri itemUri = null;
		// SQLiteDatabase.insert returns -1 on failure, and then the method returns null. For
		// example, rowId 12 on ".../collectedArticle" yields ".../collectedArticle/12".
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
				// Each operation calls back into this provider's insert, update or delete. Passing
				// the results array lets later operations refer back to ids produced by earlier
				// ones.
				results[i] = operations.get(i).apply(this, results, i);
				// When another thread is waiting, this may commit the work done so far and open a
				// new transaction. An exception after that rolls back only the operations since
				// the last yield.
				db.yieldIfContendedSafely();
			}
			db.setTransactionSuccessful();
			return results;
		} finally {
			// If any operation throws, setTransactionSuccessful has not been reached, so ending
			// the transaction rolls it back.
			db.endTransaction();
		}

	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {

		int rowsAffected = 0;

		CollectedArticleUri collectedArticleUri = getUriType(uri);

		Context context = getContext();

		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();

		SQLiteStatement insertStmt = null;
		try {

			switch (collectedArticleUri) {
			case COLLECTED_ARTICLE:
				// One compiled INSERT is reused for every row, which avoids parsing the SQL per
				// row inside the single transaction.
				insertStmt = db.compileStatement(CollectedArticleContent.CollectedArticleTable.getInsertSql());

				for (ContentValues values : valuesArray) {
					CollectedArticleContent.CollectedArticleTable.bindValues(insertStmt, values);

					insertStmt.execute();
					// Clearing the bindings keeps a value bound for one row from carrying over to
					// the next row whose ContentValues lacks that column.
					insertStmt.clearBindings();
				}

				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

			db.setTransactionSuccessful();

			// The count reported is the array length, not a per-row result. An empty array returns
			// 0 and still notifies, while an exception skips the notification entirely.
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

		CollectedArticleUri collectedArticleUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		switch (collectedArticleUri) {
		case COLLECTED_ARTICLE:
			cursor = db.query(collectedArticleUri.getTableName(), projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case COLLECTED_ARTICLE_ID:

			String id = uri.getPathSegments().get(1);

			cursor = db.query(collectedArticleUri.getTableName(), projection,
					buildIdSelection(selection), buildIdArgs(id, selectionArgs),
					null, null, sortOrder);
			break;
		default:
			break;
		}

		// A registered cursor is told to requery when a write notifies this same URI. Temporary
		// providers skip the registration.
		if (cursor != null && !isTemporary()) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	private String buildIdSelection(String selection) {
		StringBuilder sb = new StringBuilder(256);

		// The id placeholder always comes first, which is why buildIdArgs puts the id at index 0.
		sb.append("_id");
		sb.append(" = ?");

		if (selection != null) {
			// Wrapping the caller's clause in parentheses keeps an OR inside it bound to that
			// clause. For example, "a = ? OR b = ?" becomes "_id = ? AND (a = ? OR b = ?)".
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

			// For id "7" and args {"x"}, the result is {"7", "x"}, matching the placeholder order
			// built above.
			idArgs[0] = id;
			System.arraycopy(selectionArgs, 0, idArgs, 1, argCount);
		}

		return idArgs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		CollectedArticleUri collectedArticleUri = getUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());

		int rowsUpdated = -1;

		switch (collectedArticleUri) {
		case COLLECTED_ARTICLE:
			rowsUpdated = db.update(collectedArticleUri.getTableName(), values, selection,
					selectionArgs);
			break;
		case COLLECTED_ARTICLE_ID:
			String id = uri.getPathSegments().get(1);

			rowsUpdated = db.update(collectedArticleUri.getTableName(), values,
					buildIdSelection(selection),
					buildIdArgs(id, selectionArgs));

			break;
		default:
			break;
		}

		// As in delete, observers are notified whatever the number of updated rows.
		getContext().getContentResolver().notifyChange(uri, null);

		return rowsUpdated;
	}
}
