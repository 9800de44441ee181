/*
 * Keeps a course search history table in the local database named by FNConfig.DB_NAME_FANFNICE,
 * using the xUtils DbUtils helper. Each method opens its own DbUtils handle, so no state is shared
 * between calls. The public select lists stored names that contain the given text. Insert first
 * calls the private exact-match select to see whether the name is already stored: if it is not, it
 * saves a new row; if it is, it rewrites the existing row by its id. Delete drops the whole table,
 * not just its rows.
 */
package ab.db;

import ab.net.model.CourseSearchHistory;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.telrevex.k12.FNConfig;

import java.util.ArrayList;
import java.util.List;

public class AbFangNiceDBOperation
{
	
	public AbFangNiceDBOperation()
	{

	}

	/**获取搜索数据*/
	@SuppressWarnings({ "unused" })
	public ArrayList<CourseSearchHistory> selectCourseSearchHistory(Context context,String name)
	{
		// The upgrade listener does nothing, so a change in FNConfig.dbVersion runs no migration
		// step here.
		DbUtils db = null;
		ArrayList<CourseSearchHistory> dicList = null;
		List<DbModel> dbModels = null;
		try
		{
			db = DbUtils.create(context, FNConfig.DB_NAME_FANFNICE, FNConfig.dbVersion, new DbUtils.DbUpgradeListener(){
				@Override
				public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion){
				}
			});
			// An empty name lists every row. A null name makes equals throw, which the
			// NullPointerException catch below turns into a null result.
			if(name.equals(""))
			{
				// orderBy("id", true) sorts by id in descending order, so the highest ids come
				// first.
				dbModels  = db.findDbModelAll(Selector.from(CourseSearchHistory.class).select("id","name").orderBy("id", true));
			}
			else
			{
				// The text is wrapped for a LIKE match, e.g. "math" becomes "%math%" and matches
				// any stored name that contains it.
				dbModels  = db.findDbModelAll(Selector.from(CourseSearchHistory.class).select("id","name").where("name", "like", "%"+name+"%").orderBy("id", true));
			}
			
			// When nothing matches, the result stays null rather than an empty list, so callers
			// must check for null.
			if (dbModels != null && dbModels.size() > 0)
			{
				dicList = new ArrayList<CourseSearchHistory>();
				for(int i=0;i<dbModels.size();i++)
				{
					CourseSearchHistory history = new CourseSearchHistory();
					int id = dbModels.get(i).getInt("id");
					// A null name column makes toString throw; the catch then returns the rows
					// gathered up to that point.
					String historyName = dbModels.get(i).getString("name").toString();
	
					history.setId(id);
					history.setName(historyName);
					dicList.add(history);
				}
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
			
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		return dicList;
	}
	
	/**插入搜索数据*/
	public void insertCourseSearchHistory(Context context,CourseSearchHistory courseSearchHistory)
	{
		DbUtils db = null;
		List<DbModel> dbModels = null;
		try
		{
			// The exact-name lookup decides between save and update. A null result means either no
			// match or a failed lookup.
			ArrayList<CourseSearchHistory> dicList = mySelectCourseSearchHistory(context,courseSearchHistory.getName());
			db = DbUtils.create(context, FNConfig.DB_NAME_FANFNICE, FNConfig.dbVersion, new DbUtils.DbUpgradeListener(){
				@Override
				public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion){
				}
			});
			if (dicList == null)
			{
				// The row is saved with whatever id the caller's object already carries.
				db.save(courseSearchHistory);
			}
			else
			{
				// If more than one row has this name, only the first row's id is used.
				dbModels  = db.findDbModelAll(Selector.from(CourseSearchHistory.class).select("id","name").where("name", "=", courseSearchHistory.getName()));
				if (dbModels != null && dbModels.size() > 0)
				{
					// A new object carrying the stored id is written, so the existing row is
					// updated in place and the caller's object is left unchanged.
					CourseSearchHistory courseSearch = new CourseSearchHistory();
					int id = dbModels.get(0).getInt("id");
					courseSearch.setId(id);
					courseSearch.setName(courseSearchHistory.getName());
					db.update(courseSearch);
					
				}
			}
				
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		
	}
	/**获取指定数据*/
	@SuppressWarnings("unused")
	private ArrayList<CourseSearchHistory> mySelectCourseSearchHistory(Context context,String name)
	{
		DbUtils db = null;
		ArrayList<CourseSearchHistory> dicList = null;
		List<DbModel> dbModels = null;
		try
		{
			db = DbUtils.create(context, FNConfig.DB_NAME_FANFNICE, FNConfig.dbVersion, new DbUtils.DbUpgradeListener(){
				@Override
				public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion){
				}
			});
			if(name.equals(""))
			{
				dbModels  = db.findDbModelAll(Selector.from(CourseSearchHistory.class).select("id","name").orderBy("id", true));
			}
			else
			{
				// Uses exact equality, unlike the substring match in the public select.
				dbModels  = db.findDbModelAll(Selector.from(CourseSearchHistory.class).select("id","name").where("name", "=", name).orderBy("id", true));
			}
			
			if (dbModels != null && dbModels.size() > 0)
			{
				dicList = new ArrayList<CourseSearchHistory>();
				for(int i=0;i<dbModels.size();i++)
				{
					CourseSearchHistory history = new CourseSearchHistory();
					int id = dbModels.get(i).getInt("id");
					String historyName = dbModels.get(i).getString("name").toString();
	
					history.setId(id);
					history.setName(historyName);
					dicList.add(history);
				}
			}
			
		}
		catch (DbException e)
		{
			e.printStackTrace();
			
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		return dicList;
	}
	
	/**删除搜索数据*/
	public void deleteAllCourseSearchHistory(Context context)
	{
		DbUtils db = null;
		try
		{
			db = DbUtils.create(context, FNConfig.DB_NAME_FANFNICE, FNConfig.dbVersion, new DbUtils.DbUpgradeListener(){
				@Override
				public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion){
				}
			});
			// Removes the table and every row in it.
			db.dropTable(CourseSearchHistory.class);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}
