/*
 * Reads every row of the settings table inside a transaction and returns them as Properties,
 * mapping each setting name to its value.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Setting;

import java.util.Properties;

public class GetSettings extends ClientRequest<Properties>
{
	@Override
	@JsonIgnore
	public TypeReference<Properties> getType()
	{
		return new TypeReference<Properties>() {};
	}

	@Override
	public Properties execute(ClientRequestContext ctx) throws Exception
	{
		return ctx.transactionResult(dsl ->
		{
			Properties res = new Properties();
			for (Setting s : dsl.selectFrom(Tables.SETTING).fetchInto(Setting.class))
			{
				// Properties is a Hashtable, so a null name or value makes put throw.
				res.put(s.getName(), s.getValue());
			}
			return res;
		});
	}
}
