/*
 * Declares no members, so implementing it adds no methods.
 */
package tek.apps.dso.dvi.interfaces;

public interface ReportGenerationSelectionInterface
{

}
