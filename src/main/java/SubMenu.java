/**
 * A row that StandardPage runs at once on select, without queuing it first. Nothing builds one.
 */
public abstract class SubMenu extends TextBase
{
}
