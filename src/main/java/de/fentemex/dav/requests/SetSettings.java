/*
 * Writes each given property as the value of the setting with the same name, all inside one
 * transaction, and returns nothing.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Setting;

import java.util.Properties;

public class SetSettings extends ClientRequest<Void>
{
	private Properties set;

	private SetSettings()
	{};

	public SetSettings(Properties set)
	{
		this.set = set;
	}

	@Override
	@JsonIgnore
	public TypeReference<Void> getType()
	{
		return new TypeReference<Void>()
		{
		};
	}

	@Override
	public Void execute(ClientRequestContext ctx) throws Exception
	{
		return ctx.transactionResult(dsl -> {
			// stringPropertyNames() returns only entries whose key and value are both strings,
			// including defaults of the Properties object.
			for (String name : set.stringPropertyNames())
			{
				// This is an update only: a name with no existing settings row changes zero rows,
				// and no row is inserted.
				dsl.update(Tables.SETTING).set(Setting.COL_VALUE.set(dsl, set.getProperty(name))).where(Setting.COL_NAME.eq(dsl, name))
					.execute();
			}
			return null;
		});
	}
}
