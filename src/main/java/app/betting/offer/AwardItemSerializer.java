/*
 * Writes an award item as its reward key followed by its amount as a long, and reads them back in
 * that same order. The revision argument is not consulted, since this serializer only reports
 * revision 1.
 */
package app.betting.offer;

import app.achievements.Achievement.AchievementKey;
import app.betting.offer.AwardSet.AwardItem;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final class AwardItemSerializer extends AbstractSerializer<AwardItem>
{
	@Override
	public void writeObject(TaggedDataWriter w, AwardItem v)
	{
		AchievementKey.ADAPTER.writeValue(w, v.getReward());
		w.writeLong(v.getAmount());
	}

	@Override
	public AwardItem readObject(ControlAwareReader r, int revision)
	{
		return new AwardItem(
			AchievementKey.ADAPTER.readValue(r),
			r.readLong());
	}

	/**
	 * @return the serializer revision
	 */
	public int getVersion()
	{
		return 1;
	}
}
