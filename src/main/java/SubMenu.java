/**
 * A row that HudPanel runs at once on select, without queuing it first. Nothing builds one yet.
 */
public abstract class SubMenu extends TextBase
{
}
