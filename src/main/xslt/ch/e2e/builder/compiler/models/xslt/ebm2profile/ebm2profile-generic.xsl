<?xml version="1.0" encoding="UTF-8"?>
<!-- models-final.xml to E2E Bridge Profile.xml: each ebm:profile an uml:Profile -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:ebm="http://e2e.ch/bridge/models" xmlns:xmi="http://www.omg.org/spec/XMI/20131001"
	xmlns:uml="http://www.omg.org/spec/UML/20131001" xmlns:e="urn:ebm2xmi"
	xmlns:x="java:ch.e2e.builder.compiler.models.xsltinterface.XSLTInput" exclude-result-prefixes="ebm e x">

	<xsl:import href="../ebm2xmi.xsl"/>
	<xsl:variable name="inProfile" select="true()"/>

	<xsl:template match="/">
		<xmi:XMI>
			<xsl:call-template name="documentation"/>
			<uml:Model xmi:type="uml:Model" xmi:id="E2E_Bridge_Profile_Data" name="Data">
				<xsl:apply-templates select="ebm:models/ebm:profile"/>
			</uml:Model>
		</xmi:XMI>
	</xsl:template>

	<xsl:template name="documentation"/>

	<xsl:template match="ebm:stereotype">
		<xsl:variable name="id" select="e:id(.)"/>
		<packagedElement xmi:type="uml:Stereotype" xmi:id="{$id}" name="{@name}">
			<xsl:if test="isAbstract = 'true'">
				<xsl:attribute name="isAbstract">true</xsl:attribute>
			</xsl:if>
			<xsl:apply-templates select="generalization|ebm:property"/>
			<xsl:for-each select="ebm:metaClass/substring-after(@href, '#')">
				<ownedAttribute xmi:type="uml:Property" xmi:id="{$id}_base_{.}" name="base_{.}" association="{$id}_extension_{.}">
					<type href="{$umlLibrary}UML.xmi#{.}"/>
				</ownedAttribute>
			</xsl:for-each>
			<xsl:variable name="image" select="x:readHexImage(concat(@name, '.png'))"/>
			<xsl:if test="$image != ''">
				<icon xmi:type="uml:Image" xmi:id="{$id}_icon" format="png" content="{$image}"/>
			</xsl:if>
		</packagedElement>
		<xsl:variable name="name" select="@name"/>
		<xsl:for-each select="ebm:metaClass/substring-after(@href, '#')">
			<packagedElement xmi:type="uml:Extension" xmi:id="{$id}_extension_{.}" name="E_{$name}_{.}"
					memberEnd="{$id}_base_{.} {$id}_extension_{.}_end">
				<ownedEnd xmi:type="uml:ExtensionEnd" xmi:id="{$id}_extension_{.}_end" name="extension_{$name}" type="{$id}" aggregation="composite"/>
			</packagedElement>
		</xsl:for-each>
	</xsl:template>
</xsl:stylesheet>
