/*
 * Exposes one SQLite table through Android's content-provider interface, both as a whole
 * collection and as single rows addressed by an appended numeric id. The static matcher maps each
 * incoming URI to a MicronoUri constant, and that constant's table name and MIME type drive the
 * query, insert, update and delete calls. All operations share one lazily opened writable database
 * held in mDatabase. The batch and bulk paths wrap their work in a database transaction, and
 * delete, insert, update and bulkInsert notify observers of the URI they were called with.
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

public final class UpMicronoProvider extends ContentProvider
{
	/**
	 * Each constant pairs a matcher path with its table and MIME type; the match code it registers
	 * is its ordinal, which getUriType relies on to map back to the constant.
	 */
	private static enum MicronoUri
	{
		UP_MICRONO("upMicrono", "upMicrono", //
				"vnd.android.cursor.dir/upmicrono-upmicrono"), //
		UP_MICRONO_ID("upMicrono/#", "upMicrono", //
				"vnd.android.cursor.item/upmicrono-upmicrono"); //

		/**
		 * Runs during enum class initialisation, so it depends on URI_MATCHER already existing;
		 * the outer static block creates the matcher before it touches values().
		 */
		MicronoUri(String path, String table, String mimeType)
		{
			mTable = table;
			mMimeType = mimeType;
			URI_MATCHER.addURI(UpMicronoProvider.authority, path, ordinal());
		}

		String getTableName()
		{
			return mTable;
		}

		String getMimeType()
		{
			return mMimeType;
		}

		private String					mTable;
		private String					mMimeType;

	}

	/**
	 * When databaseVersion is raised, SQLiteOpenHelper calls onUpgrade on an existing database; a
	 * fresh install calls onCreate only.
	 */
	private class DbHelper extends SQLiteOpenHelper
	{
		DbHelper(Context context, String dbName)
		{
			super(context, dbName, null, databaseVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.d(TAG, "Creating UpMicronoProvider database");
			UpMicronoContent.UpMicronoTable.createTable(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			UpMicronoContent.UpMicronoTable.upgradeTable(db, oldVersion, newVersion);
		}
	};

	static final boolean		debug			= false;
	protected static final String	databaseName	= "UpMicronoProvider.db";
	public final static String	authority		= "com.bradavia.android.weixin.provider.UpMicronoProvider";

	public static final int		databaseVersion	= 1;

	private static final String	TAG				= UpMicronoProvider.class.getSimpleName();

	/**
	 * Match codes are MicronoUri ordinals, and an unmatched path yields NO_MATCH, which is -1.
	 */
	private final static UriMatcher	URI_MATCHER;
	static
	{
		Uri.parse("content://" + authority + "/integrityCheck");
		// Must be assigned before the enum is loaded below; otherwise the enum constructors would
		// see a null matcher.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Loading the enum makes its constants register their paths with the matcher
		MicronoUri.values();
	}
	/**
	 * 获取URI TYPE
	 * @param uri URI
	 * @return MicronoUri
	 * */
	private static MicronoUri getUriType(Uri uri)
	{
		// For example, ".../upMicrono/5" matches UP_MICRONO_ID and returns its ordinal 1, so index
		// 1 yields that constant; an unmatched path returns -1 and reaches the exception.
		int code = URI_MATCHER.match(uri);
		if (code >= 0)
		{
			return MicronoUri.class.getEnumConstants()[code];
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	private SQLiteDatabase	mDatabase;

	/**
	 * Opens the database on first use and reopens it if it has been closed. It is synchronized so
	 * concurrent calls cannot open two helpers at once.
	 */
	public synchronized SQLiteDatabase getDatabase(Context context)
	{
		if (mDatabase == null || !mDatabase.isOpen())
		{
			mDatabase = (new DbHelper(context, databaseName)).getWritableDatabase();
			if (mDatabase != null)
			{
				mDatabase.setLockingEnabled(true);
			}
		}
		return mDatabase;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		MicronoUri type = getUriType(uri);
		SQLiteDatabase db = getDatabase(getContext());
		int rowsDeleted = -1;

		switch (type)
		{
			case UP_MICRONO:
			{
				rowsDeleted = db.delete(type.getTableName(), selection, selectionArgs);
				break;
			}
			case UP_MICRONO_ID:
			{
				// For ".../upMicrono/5" the path segments are ["upMicrono", "5"], so index 1 is
				// the id string.
				String id = uri.getPathSegments().get(1);
				rowsDeleted = db.delete(type.getTableName(), getIdSelection(selection), prependIdArg(id, selectionArgs));
				break;
			}
			default:
			{
				break;
			}
		}

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri)
	{
		return getUriType(uri).getMimeType();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		MicronoUri type = getUriType(uri);
		SQLiteDatabase db = getDatabase(getContext());
		Uri insertUri = null;

		switch (type)
		{
			case UP_MICRONO:
			{
				String table = type.getTableName();
				// insert returns -1 on failure; in that case no row URI is built and the method
				// returns null.
				long row = db.insert(table, "foo", values);
				if (row != -1)
				{
					// Row id 7 on ".../upMicrono" gives ".../upMicrono/7".
					insertUri = ContentUris.withAppendedId(uri, row);
				}
				break;
			}
			// Only the collection URI accepts inserts; a single-row URI throws here.
			default:
			{
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return insertUri;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException
	{
		SQLiteDatabase db = getDatabase(getContext());
		// Use our own batch-ness, so that all operations run in one
		// database transaction
		db.beginTransaction();
		try
		{
			int ops = operations.size();
			// Size result array accordingly
			ContentProviderResult[] results = new ContentProviderResult[ops];
			for (int i = 0; i < ops; i++)
			{
				// Passing the results array lets an operation use back-references to the results
				// of operations before index i.
				results[i] = operations.get(i).apply(this, results, i);
				// Lets other threads that are waiting on the database run between operations.
				db.yieldIfContendedSafely();
			}
			// Reached only if every operation applied without throwing; otherwise endTransaction
			// in the finally block rolls the work back.
			db.setTransactionSuccessful();
			return results;
		}
		finally
		{
			db.endTransaction();
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray)
	{
		MicronoUri type = getUriType(uri);
		Context context = getContext();
		SQLiteDatabase db = getDatabase(context);
		db.beginTransaction();
		int count = 0;
		SQLiteStatement statement = null;

		try
		{

			switch (type)
			{
				case UP_MICRONO:
				{
					// The statement is compiled once and reused for every row, and clearBindings
					// after each execute keeps one row's bindings from carrying into the next.
					statement = db.compileStatement(UpMicronoContent.UpMicronoTable.getBulkInsertString());
					for (ContentValues values : valuesArray)
					{
						UpMicronoContent.UpMicronoTable.bindValuesInBulkInsert(statement, values);
						statement.execute();
						statement.clearBindings();
					}

					db.setTransactionSuccessful();
					// count is set only after the loop finishes, so a failure part-way throws out
					// of the method with the transaction rolled back and no notification. An empty
					// array commits, returns 0 and still notifies.
					count = valuesArray.length;
					break;
				}
				default:
				{
					throw new IllegalArgumentException("Unknown URI " + uri);
				}
			}
		}
		finally
		{
			// statement stays null when the URI type throws before compiling.
			if (statement != null)
			{
				statement.close();
			}
			db.endTransaction();
		}

		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MicronoUri type = getUriType(uri);
		Cursor cursor = null;
		SQLiteDatabase db = getDatabase(getContext());

		switch (type)
		{
			case UP_MICRONO:
			{
				cursor = db.query(type.getTableName(), projection, selection, selectionArgs, //
						null, null, sortOrder);
				break;
			}
			case UP_MICRONO_ID:
			{
				String id = uri.getPathSegments().get(1);
				// With id 5, selection "name = ?" and args ["x"], this runs "_id = ? AND (name =
				// ?)" with ["5", "x"].
				cursor = db.query(type.getTableName(), projection, getIdSelection(selection), //
						prependIdArg(id, selectionArgs), null, null, sortOrder);

				break;
			}
			default:
			{
				break;
			}
		}

		// Temporary provider instances skip this; otherwise the cursor is registered so its
		// observers hear of later changes to this URI.
		if ((cursor != null) && !isTemporary())
		{
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	/**
	 * Puts the row id in the first placeholder and wraps the caller's selection in parentheses, so
	 * an OR inside it cannot widen past the id. A null selection gives just "_id = ?".
	 */
	private String getIdSelection(String selection)
	{
		StringBuilder where = new StringBuilder(256);
		// Always select based on the row id.
		where.append("_id");
		where.append(" = ?");
		if (selection != null)
		{
			where.append(" AND (");
			where.append(selection);
			where.append(')');
		}
		return where.toString();
	}

	/**
	 * Puts the id first to line up with the leading placeholder from getIdSelection, building a
	 * new array so the caller's array is left unchanged; null args give [id].
	 */
	private String[] prependIdArg(String id, String[] selectionArgs)
	{
		String[] newSelectionArgs;
		if (selectionArgs == null)
		{
			newSelectionArgs = new String[] { id };
		}
		else
		{
			int len = selectionArgs.length;
			newSelectionArgs = new String[len + 1];
			newSelectionArgs[0] = id;
			System.arraycopy(selectionArgs, 0, newSelectionArgs, 1, len);
		}
		return newSelectionArgs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		MicronoUri type = getUriType(uri);
		SQLiteDatabase db = getDatabase(getContext());
		int rowsUpdated = -1;

		switch (type)
		{
			case UP_MICRONO:
			{
				rowsUpdated = db.update(type.getTableName(), values, selection, selectionArgs);
				break;
			}
			case UP_MICRONO_ID:
			{
				String id = uri.getPathSegments().get(1);
				rowsUpdated = db.update(type.getTableName(), values, //
						getIdSelection(selection), prependIdArg(id, selectionArgs));
				break;
			}
			default:
			{
				break;
			}
		}

		// Observers are notified even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	@Override
	public boolean onCreate()
	{
		// Returns true without opening the database; the first provider call opens it through
		// getDatabase.
		return true;
	}
}
