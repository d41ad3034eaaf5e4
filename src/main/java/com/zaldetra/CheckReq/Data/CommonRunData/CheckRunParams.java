package com.zaldetra.CheckReq.Data.CommonRunData;

import com.zaldetra.CheckReq.Data.Common.DbMemoryModel;

import org.apache.commons.lang.Validate;

/**
 * Holds the product, database type and memory model for a run; all fields stay null until
 * Initialise is called.
 */
public class CheckRunParams
{

	protected  String          _productName;
	protected  String          _databaseType;
	protected  DbMemoryModel            _dbMemoryModel;

	public CheckRunParams()
	{

	}

	/**
	 * @param product_name the product name, must not be null
	 * @param database_type the database type, must not be null
	 * @param db_memory_model name of a {@link DbMemoryModel} constant
	 */
	public void Initialise( final String product_name, final String database_type,
	                        final String db_memory_model )
	{
	    Validate.notNull(product_name, "productName  is null!");
	    Validate.notNull(database_type, "database type is null!");
        // initialization
		this._productName = product_name;
		this._databaseType = database_type;
		// valueOf needs the exact constant name; an unknown name or null throws, after the two
		// fields above are already set.
		this._dbMemoryModel = DbMemoryModel.valueOf( db_memory_model );		
	}

	public String get_productName()
	{
		return _productName;
	}


	public String get_databaseType()
	{
		return _databaseType;
	}

	public DbMemoryModel get_dbMemoryModel()
	{
		return _dbMemoryModel;
	}

}
