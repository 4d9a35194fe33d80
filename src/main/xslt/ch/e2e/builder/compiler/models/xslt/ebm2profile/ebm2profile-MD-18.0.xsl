<?xml version="1.0" encoding="UTF-8"?>
<!-- E2E Bridge Profile.xml for MagicDraw 18.0 -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:ebm="http://e2e.ch/bridge/models" xmlns:xmi="http://www.omg.org/spec/XMI/20131001"
	xmlns:uml="http://www.omg.org/spec/UML/20131001" xmlns:e="urn:ebm2xmi" exclude-result-prefixes="ebm e">

	<xsl:import href="ebm2profile-generic.xsl"/>

	<xsl:template name="documentation">
		<xmi:Documentation>
			<xmi:exporter>MagicDraw UML</xmi:exporter>
			<xmi:exporterVersion>18.0</xmi:exporterVersion>
		</xmi:Documentation>
	</xsl:template>
</xsl:stylesheet>
